/*
 * Lists a project's financing rounds in the shared simple-row layout. The title line joins the
 * date and the stage text. The description line joins the amount, the unit and the names of the
 * investing organisations, leaving out any part that is missing.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.mibetec.welian.util.StageUtils;

import java.util.ArrayList;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Financing history rows: date and stage, then amount and the investing organisations.
 */
public class FinancingHistoryAdapter extends BaseRecyclerAdapter<FinancingHistory, FinancingHistoryAdapter.FinancingHistoryItem> {

    public FinancingHistoryAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public ArrayList<FinancingHistory> getItems() {
        // Returns the live data list, not a copy, so callers that edit it must notify the adapter
        // themselves.
        return data;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public FinancingHistoryItem createItemViewHolder(ViewGroup parent, int viewType) {
        return new FinancingHistoryItem(inflater.inflate(R.layout.item_project_simple_row, parent, false));
    }

    @Override
    public void bindItem(FinancingHistoryItem holder, int position) {
        FinancingHistory history = data.get(position);
        StringBuilder title = new StringBuilder();
        // A null date leaves only the stage text, without the two-space gap in front of it.
        if (history.dateText != null) {
            title.append(history.dateText).append("  ");
        }
        // The stage text comes from StageUtils, with the activity passed in.
        title.append(StageUtils.getStageText(activity, history.stage));
        holder.titleView.setText(title.toString());
        StringBuilder desc = new StringBuilder();
        // Amount "500", unit name "U" and two organisations A and B give "500U  A  B". The unit
        // follows the amount with no space between them.
        if (!android.text.TextUtils.isEmpty(history.amount)) {
            desc.append(history.amount);
        }
        // A missing unit, or a unit without a name, adds nothing.
        if (history.amountUnit != null && history.amountUnit.name != null) {
            desc.append(history.amountUnit.name);
        }
        // Each organisation adds two spaces before its name, so with no amount and no unit the
        // line starts with those spaces.
        if (history.investOrgs != null) {
            for (InvestOrg org : history.investOrgs) {
                desc.append("  ").append(org.name);
            }
        }
        holder.descView.setText(desc.toString());
    }

    public static class FinancingHistoryItem extends BaseViewHolder {
        public TextView titleView;
        public TextView descView;

        public FinancingHistoryItem(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.row_title);
            descView = (TextView) itemView.findViewById(R.id.row_desc);
        }
    }
}
