/*
 * Shows a project's progress entries as a vertical timeline, driven by a descriptor and listener
 * given through setData. updateView sorts the financing entity's progress list in place with
 * ProjectProgressComparator, then builds one row per entry through createProgressItem. That
 * builder hides the connector line above the first row and below the last. The project owner
 * always sees the section with its editor, plus an unset label when there are no entries; other
 * viewers see it only when entries exist. The editor tap passes the pid and the same sorted list
 * to the ProgressListener.
 */
package com.mibetec.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.comparator.ProjectProgressComparator;
import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.Collections;

public class ProjectProgressesView extends RelativeLayout implements View.OnClickListener {


    private LinearLayout progressLayout;
    private Context context;
    private TextView unsetLabel;
    private ProjectDetailBottomBarViewDescriptor descriptor;
    private ProgressListener listener;
    private LinearLayout editorLayout;

    public ProjectProgressesView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectProgressesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates include_project_progress_view, caches the editor, the row container and the unset
     * label, and makes this view the editor's click handler; the section starts hidden until
     * updateView runs.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_project_progress_view, this);
        editorLayout = (LinearLayout) findViewById(R.id.mEditor);
        progressLayout = (LinearLayout) findViewById(R.id.mProjectProgressLayout);
        unsetLabel = (TextView) findViewById(R.id.mUnSetLabel);
        editorLayout.setOnClickListener(this);

        setVisibility(GONE);
    }

    public void setData(ProjectDetailBottomBarViewDescriptor descriptor, ProgressListener listener) {
        this.descriptor = descriptor;
        this.listener = listener;
    }

    /**
     * Returns false and hides the section when the descriptor or one of its entities is null;
     * otherwise returns true, even when a visitor ends up with the section hidden.
     */
    public boolean updateView() {
        if (descriptor == null || descriptor.getProjectDetailEntity() == null || descriptor.getmProjectFinancingEntity() == null) {
            setVisibility(GONE);
            return false;
        }


        // The project owner gets the editor and sees the section even without progress entries
        if (descriptor.getProjectDetailEntity().user != null && descriptor.getProjectDetailEntity().user.getUid() == MyApplication.getInstance().getUserId())
        {

            setVisibility(VISIBLE);
            editorLayout.setVisibility(VISIBLE);
            if (descriptor.getmProjectFinancingEntity().getProjectProgressEntities() != null && !descriptor.getmProjectFinancingEntity().getProjectProgressEntities().isEmpty()) {
                unsetLabel.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressLayout.removeAllViews();
                // The sort works in place on the financing entity's own list, so this order is
                // also what onEditProgress later receives.
                Collections.sort(descriptor.getmProjectFinancingEntity().getProjectProgressEntities(), new ProjectProgressComparator());
                for (int i = 0, size = descriptor.getmProjectFinancingEntity().getProjectProgressEntities().size(); i < size; i++) {
                    View view = createProgressItem(descriptor.getmProjectFinancingEntity().getProjectProgressEntities().get(i), i, size);
                    progressLayout.addView(view);
                }
            } else {
                unsetLabel.setVisibility(VISIBLE);
                // Old rows are cleared even while the container is hidden, so a later update never
                // shows stale entries.
                progressLayout.removeAllViews();
                progressLayout.setVisibility(GONE);
            }
        } else {
            editorLayout.setVisibility(GONE);
            if (descriptor.getmProjectFinancingEntity().getProjectProgressEntities() != null && !descriptor.getmProjectFinancingEntity().getProjectProgressEntities().isEmpty()) {
                setVisibility(VISIBLE);
                unsetLabel.setVisibility(GONE);
                progressLayout.setVisibility(VISIBLE);
                progressLayout.removeAllViews();
                Collections.sort(descriptor.getmProjectFinancingEntity().getProjectProgressEntities(), new ProjectProgressComparator());
                for (int i = 0, size = descriptor.getmProjectFinancingEntity().getProjectProgressEntities().size(); i < size; i++) {
                    View view = createProgressItem(descriptor.getmProjectFinancingEntity().getProjectProgressEntities().get(i), i, size);
                    progressLayout.addView(view);
                }
            } else {
                // Visitors with no progress entries see nothing of this section.
                setVisibility(GONE);
            }
        }
        return true;
    }


    /**
     * Builds a standalone row for one entry; index and size only decide which connector lines
     * show, so the timeline joins rows without trailing past either end.
     */
    private View createProgressItem(ProjectProgressEntity entity, int index, int size) {
        ProgressItemHolder holder = new ProgressItemHolder();
        View view = View.inflate(context, R.layout.include_project_progress_or_financing_history, null);
        holder.endLine = view.findViewById(R.id.mEndView);
        holder.startLine = view.findViewById(R.id.mStartView);
        holder.timeView = (TextView) view.findViewById(R.id.mTime);
        holder.titleView = (TextView) view.findViewById(R.id.mTitle);
        view.setTag(holder);
        // Removes any compound drawables the row layout may set on the time view before the text
        // is filled in.
        holder.timeView.setCompoundDrawables(null, null, null, null);
        holder.timeView.setText(entity.getTime());
        holder.titleView.setText(entity.getContent());
        // For three entries, row 0 hides its start line, row 1 shows both lines and row 2 hides
        // its end line; a single entry hides both. INVISIBLE rather than GONE keeps the line's
        // space, so the rows stay aligned.
        if (size == 1) {
            holder.startLine.setVisibility(INVISIBLE);
            holder.endLine.setVisibility(INVISIBLE);
        } else {
            if (index == 0) {
                holder.startLine.setVisibility(INVISIBLE);
                holder.endLine.setVisibility(VISIBLE);
            } else {
                holder.startLine.setVisibility(VISIBLE);
                if (index == size - 1) {
                    holder.endLine.setVisibility(INVISIBLE);
                } else {
                    holder.endLine.setVisibility(VISIBLE);
                }
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEditor: {
                if (listener != null) {
                    // Passes the same list that updateView sorted, cast to ArrayList to fit the
                    // callback's signature.
                    listener.onEditProgress(descriptor.getmProjectFinancingEntity().getPid(), (ArrayList<ProjectProgressEntity>) descriptor.getmProjectFinancingEntity().getProjectProgressEntities());
                }
            }
            break;
        }
    }

    /**
     * Filled by createProgressItem and attached to its row as the view tag.
     */
    private class ProgressItemHolder {
        public View endLine;
        public View startLine;
        public TextView timeView;
        public TextView titleView;
    }

    public interface ProgressListener {
        void onEditProgress(int pid, ArrayList<ProjectProgressEntity> projectProgressEntities);
    }
}
