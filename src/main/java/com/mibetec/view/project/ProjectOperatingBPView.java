/*
 * Renders the operating-data and BP part of a project's detail from the same descriptor type the
 * other project sections use. setData stores the descriptor and a BPListener. updateView rebuilds
 * the operating-data rows from scratch on each call, then shows either the BP name or a
 * not-uploaded label. The project owner always sees the section with both editor buttons; other
 * viewers see it only when the descriptor's pagefrom is 0 or 1, and otherwise it stays hidden.
 * onClick hands taps on the BP row, the look button and the two editors back to the listener.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectOperatingBPView extends LinearLayout implements View.OnClickListener {

    private LinearLayout operatingDataLayout;
    private LinearLayout bpLayout;
    private LinearLayout bpRootLayout;
    private LinearLayout operatingRootLayout;
    private TextView bpNameView;
    private Button lookBPButton;
    private Context context;
    private ProjectDetailBottomBarViewDescriptor descriptor;
    private BPListener listener;
    /**
     * Kept so that the inner OperatingItemHolder can inflate rows without looking up an inflater
     * each time.
     */
    private LayoutInflater inflater;
    private TextView unuploadLabel;
    private TextView unsetLabel;
    private LinearLayout operateEditor;
    private LinearLayout bpEditor;

    public ProjectOperatingBPView(Context context) {
        super(context);

        initView(context);
    }

    public ProjectOperatingBPView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public ProjectOperatingBPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Inflates include_project_operating_bp into this layout, caches the child views, and makes
     * this view the click handler for the look button, both editors and the BP row.
     */
    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(R.layout.include_project_operating_bp, this);
        operatingRootLayout = (LinearLayout) findViewById(R.id.mRootOperatingDataLayout);
        bpRootLayout = (LinearLayout) findViewById(R.id.mRootBPLayout);
        operateEditor = (LinearLayout) findViewById(R.id.mOperateEditor);
        bpEditor = (LinearLayout) findViewById(R.id.mBPEditor);
        operatingDataLayout = (LinearLayout) findViewById(R.id.mOperatingDataLayout);
        bpLayout = (LinearLayout) findViewById(R.id.mBPLayout);
        bpNameView = (TextView) findViewById(R.id.mBPName);
        lookBPButton = (Button) findViewById(R.id.mLookBP);
        unuploadLabel = (TextView) findViewById(R.id.mUnuploadLabel);
        unsetLabel = (TextView) findViewById(R.id.mUnSetLabel);

        lookBPButton.setOnClickListener(ProjectOperatingBPView.this);
        bpEditor.setOnClickListener(ProjectOperatingBPView.this);
        operateEditor.setOnClickListener(ProjectOperatingBPView.this);
        bpLayout.setOnClickListener(ProjectOperatingBPView.this);


        // Hidden until updateView decides what applies.
        setVisibility(GONE);
    }


    public void setData(ProjectDetailBottomBarViewDescriptor descriptor, BPListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }


    /**
     * Hides the whole section first, so any path that does not explicitly show it ends up hidden,
     * including non-owners whose pagefrom is neither 0 nor 1. Returns false only when the
     * descriptor or one of its entities is null.
     */
    public boolean updateView() {
        setVisibility(GONE);
        if (descriptor == null || descriptor.getProjectDetailEntity() == null || descriptor.getmProjectFinancingEntity() == null) {
            return false;
        }

        // The editors are reset to hidden because only the owner branch turns them back on;
        // without the reset, a later updateView for a non-owner would keep them from an earlier
        // owner render.
        operateEditor.setVisibility(GONE);
        bpEditor.setVisibility(GONE);
        // The project owner gets the editors; others only see it when coming from page 0 or 1
        if (descriptor.getProjectDetailEntity().user != null && descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId())
        {

            setVisibility(VISIBLE);
            operateEditor.setVisibility(VISIBLE);
            bpEditor.setVisibility(VISIBLE);
            operatingRootLayout.setVisibility(VISIBLE);
            // Rows are rebuilt on every call; removing the old ones first keeps repeated
            // updateView calls from stacking duplicates.
            operatingDataLayout.removeAllViews();
            int count = 0;
            List<OperateDataEntity> operateDataEntities = descriptor.getmProjectFinancingEntity().getOperateDataEntities();
            if (operateDataEntities != null) {
                if (!operateDataEntities.isEmpty()) {
                    for (int i = 0, size = operateDataEntities.size(); i < size; i++) {
                        OperateDataEntity operateDataEntity = operateDataEntities.get(i);
                        OperatingItemHolder operatingItemHolder = new OperatingItemHolder();
                        operatingItemHolder.nameView.setText(StringUtils.toDisplayText(operateDataEntity.name));
                        // For valuetype 2, a percent sign is appended to the raw content before
                        // display formatting, so content "15" shows as "15%"; every other
                        // valuetype shows the content unchanged.
                        if (operateDataEntity.valuetype != 2) {
                            operatingItemHolder.valueView.setText(StringUtils.toDisplayText(operateDataEntity.content));
                        } else {
                            operatingItemHolder.valueView.setText(StringUtils.toDisplayText(operateDataEntity.content + "%"));
                        }
                        operatingDataLayout.addView(operatingItemHolder.rootView);
                        count++;
                    }
                }

                // Here count always equals the list size, so the owner sees the unset label
                // whenever the list is null or empty. The operating block itself stays visible, so
                // its editor remains reachable.
                if (count > 0) {
                    unsetLabel.setVisibility(GONE);
                } else {
                    unsetLabel.setVisibility(VISIBLE);
                }
            } else {
                unsetLabel.setVisibility(VISIBLE);
            }


            // A BP counts as present only when it is non-null with a non-zero bpid; its name then
            // replaces the not-uploaded label.
            if (descriptor.getmProjectFinancingEntity().getBp() != null && descriptor.getmProjectFinancingEntity().getBp().getBpid() != 0) {
                bpLayout.setVisibility(VISIBLE);
                unuploadLabel.setVisibility(GONE);
                bpNameView.setText(descriptor.getmProjectFinancingEntity().getBp().getBpname());
            } else {
                bpLayout.setVisibility(GONE);
                unuploadLabel.setVisibility(VISIBLE);
            }
        } else if (descriptor.getPagefrom() == 0 || descriptor.getPagefrom() == 1) {

            // For visitors with pagefrom 0 or 1, the operating block appears only when there are
            // rows, and the editors stay hidden because of the reset above.
            setVisibility(VISIBLE);
            operatingDataLayout.removeAllViews();
            int count = 0;
            List<OperateDataEntity> operateDataEntities = descriptor.getmProjectFinancingEntity().getOperateDataEntities();
            if (operateDataEntities != null) {
                if (!operateDataEntities.isEmpty()) {
                    for (int i = 0, size = operateDataEntities.size(); i < size; i++) {
                        OperateDataEntity operateDataEntity = operateDataEntities.get(i);
                        OperatingItemHolder operatingItemHolder = new OperatingItemHolder();
                        operatingItemHolder.nameView.setText(StringUtils.toDisplayText(operateDataEntity.name));
                        if (operateDataEntity.valuetype != 2) {
                            operatingItemHolder.valueView.setText(StringUtils.toDisplayText(operateDataEntity.content));
                        } else {
                            operatingItemHolder.valueView.setText(StringUtils.toDisplayText(operateDataEntity.content + "%"));
                        }
                        operatingDataLayout.addView(operatingItemHolder.rootView);
                        count++;
                    }
                }

                // For visitors, an empty list hides both the unset label and the block, while a
                // null list shows the unset label and hides the block.
                if (count > 0) {
                    unsetLabel.setVisibility(GONE);
                    operatingRootLayout.setVisibility(VISIBLE);
                } else {
                    unsetLabel.setVisibility(GONE);
                    operatingRootLayout.setVisibility(GONE);
                }
            } else {
                unsetLabel.setVisibility(VISIBLE);
                operatingRootLayout.setVisibility(GONE);
            }


            // Same BP rule as the owner branch, so visitors still see the not-uploaded label when
            // no BP exists.
            if (descriptor.getmProjectFinancingEntity().getBp() != null && descriptor.getmProjectFinancingEntity().getBp().getBpid() != 0) {
                bpLayout.setVisibility(VISIBLE);
                unuploadLabel.setVisibility(GONE);
                bpNameView.setText(descriptor.getmProjectFinancingEntity().getBp().getBpname());
            } else {
                bpLayout.setVisibility(GONE);
                unuploadLabel.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The look button and the BP row both map to the same onBpClick callback.
        switch (v.getId()) {
            case R.id.mLookBP: {
                if (listener != null) {
                    listener.onBpClick();
                }
            }
            break;
            case R.id.mBPLayout: {
                if (listener != null) {
                    listener.onBpClick();
                }
            }
            break;
            // Both editor callbacks pass the pid from the detail entity together with the current
            // operating list or BP entity, either of which can be null.
            case R.id.mOperateEditor: {
                if (listener != null) {
                    listener.onOperateEdit(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getOperateDataEntities());
                }
            }
            break;
            case R.id.mBPEditor: {
                if (listener != null) {
                    listener.onBpEdit(descriptor.getProjectDetailEntity().getPid(), descriptor.getmProjectFinancingEntity().getBp());
                }
            }
            break;
        }
    }

    /**
     * Holds one inflated view_financingcontent2 row and its two text views. The row is inflated
     * with no parent and attached later by addView in updateView.
     */
    class OperatingItemHolder {
        View rootView;
        TextView nameView;
        TextView valueView;

        public OperatingItemHolder() {
            rootView = inflater.inflate(R.layout.view_financingcontent2, null);
            nameView = (TextView) rootView.findViewById(R.id.tv1);
            valueView = (TextView) rootView.findViewById(R.id.tv2);
        }
    }

    /**
     * Callbacks through which this view reports taps; the view itself does no editing.
     */
    public interface BPListener {
        void onBpEdit(int pid, BPEntity bpsEntity);

        void onBpClick();

        void onOperateEdit(int pid, ArrayList<OperateDataEntity> operateDataEntities);
    }
}
