/*
 * Shows a project's operating business-plan figures as title/value rows. setData stores the
 * bundle, and bindBp decides who sees the section. The project owner, matched by uid against
 * MyApplication, always sees it, with an empty notice when there are no items. Other viewers see
 * it only when the user detail has investorauth 1 and the project has investorOnly 1, or when
 * detail.subscribed is non-zero. For them an empty list hides both the list container and the
 * notice. Each row is built by BpItemHolder from the shared inflater.
 */
package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.pelroren.entity.ProjectBundle;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

public class ProjectOperatingBPView extends LinearLayout implements View.OnClickListener {

    private ProjectBundle detail;
    private OperatingBPListener listener;
    /**
     * Kept for BpItemHolder, which inflates each row through it.
     */
    private LayoutInflater inflater;
    private LinearLayout itemsLayout;
    private TextView emptyView;
    private LinearLayout listContainer;

    public ProjectOperatingBPView(Context context) {
        super(context);
        initViews(context);
    }

    public ProjectOperatingBPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProjectOperatingBPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The section starts hidden until bindBp shows it.
     */
    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(R.layout.view_project_operating_bp, this);
        listContainer = (LinearLayout) findViewById(R.id.lin_bp_list_container);
        itemsLayout = (LinearLayout) findViewById(R.id.lin_bp_container);
        emptyView = (TextView) findViewById(R.id.tv_no_bp);
        setVisibility(GONE);
    }

    public void setData(ProjectBundle detail, OperatingBPListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Returns false only when detail, project or financing is missing. It returns true otherwise,
     * even when the viewer qualifies for neither branch and the section stays hidden.
     */
    public boolean bindBp() {
        if (detail == null) {
            boolean bindResult = false;
            setVisibility(GONE);
            return bindResult;
        }
        ProjectEntity project = detail.project;
        FinancingEntity financing = detail.financing;

        // Hiding first means each branch below must show the section explicitly, so a viewer
        // matching neither condition sees nothing.
        setVisibility(GONE);

        if (project != null && financing != null) {
            // The owner branch: the project user's uid must equal the signed-in uid; a null
            // project user falls through to the viewer check.
            if (project.user != null && project.user.uid == MyApplication.getInstance().getUid()) {
                setVisibility(VISIBLE);
                listContainer.setVisibility(VISIBLE);

                // Old rows are removed before refilling, so repeated binds do not duplicate them.
                itemsLayout.removeAllViews();
                ArrayList<BpItem> bps = financing.bpItems;
                if (bps != null) {
                    int bpNumber = 0;
                    if (!bps.isEmpty()) {
                        bpNumber = bps.size();
                        for (int i = 0; i < bpNumber; i++) {
                            BpItem pair = bps.get(i);
                            BpItemHolder holder = new BpItemHolder();
                            holder.titleView.setText(StringUtils.getText(pair.title));
                            // Items of type 2 get a "%" suffix, so a value of 15 shows as "15%";
                            // every other type shows the value as it is.
                            if (pair.type != 2) holder.valueView.setText(StringUtils.getText(pair.value));
                            else
                                holder.valueView.setText(StringUtils.getText(pair.value + "%"));
                            itemsLayout.addView(holder.rootView);
                        }
                    }
                    // bpNumber stays 0 for an empty list, which brings up the empty notice for the
                    // owner.
                    if (bpNumber > 0) {
                        emptyView.setVisibility(GONE);
                    } else {
                        emptyView.setVisibility(VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            } else
                if ((MyApplication.getInstance().getUserDetail() != null
                        && MyApplication.getInstance().getUserDetail().investorauth == 1
                        && project.investorOnly == 1) || detail.subscribed != 0) {
                    // Reached by non-owners who meet the investor condition or have a non-zero
                    // subscribed flag; the rows are built the same way as for the owner.
                    setVisibility(VISIBLE);
                    listContainer.setVisibility(VISIBLE);

                    itemsLayout.removeAllViews();
                    ArrayList<BpItem> bps = financing.bpItems;
                    if (bps != null) {
                        int bpNumber = 0;
                        if (!bps.isEmpty()) {
                            bpNumber = bps.size();
                            for (int i = 0; i < bpNumber; i++) {
                                BpItem pair = bps.get(i);
                                BpItemHolder holder = new BpItemHolder();
                                holder.titleView.setText(StringUtils.getText(pair.title));
                                if (pair.type != 2) holder.valueView.setText(StringUtils.getText(pair.value));
                                else
                                    holder.valueView.setText(StringUtils.getText(pair.value + "%"));
                                itemsLayout.addView(holder.rootView);
                            }
                        }
                        // Unlike the owner branch, emptiness here hides the list container as well
                        // as the notice instead of showing the notice.
                        if (bpNumber > 0) {
                            emptyView.setVisibility(GONE);
                            listContainer.setVisibility(VISIBLE);
                        } else {
                            emptyView.setVisibility(GONE);
                            listContainer.setVisibility(GONE);
                        }
                    } else {
                        emptyView.setVisibility(GONE);
                        listContainer.setVisibility(GONE);
                    }
                }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * An inner (non-static) class so it can use the outer inflater. The row is inflated without a
     * parent and gets the LinearLayout's default layout params when added.
     */
    class BpItemHolder {
        public TextView titleView;
        public TextView valueView;
        public View rootView;

        public BpItemHolder() {
            rootView = inflater.inflate(R.layout.item_project_operating_bp, null);
            titleView = (TextView) rootView.findViewById(R.id.tv_design_bp_title);
            valueView = (TextView) rootView.findViewById(R.id.tv_design_bp_number);
        }
    }

    public interface OperatingBPListener {
    }
}
