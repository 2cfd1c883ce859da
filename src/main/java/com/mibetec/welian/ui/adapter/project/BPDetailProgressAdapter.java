/*
 * Lists a project's progress entries as item_project_simple_row rows, with the date in the row's
 * title view and a description in its desc view. Creation goes through createItemViewHolder.
 * bindItem chooses the description text for each item.
 */
package com.mibetec.welian.ui.adapter.project;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ProgressItem;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Milestones on the BP detail page: date, then what happened.
 */
public class BPDetailProgressAdapter extends BaseRecyclerAdapter<ProgressItem, BPDetailProgressAdapter.ProgressViewHolder> {

    public BPDetailProgressAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProgressViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProgressViewHolder(inflater.inflate(R.layout.item_project_simple_row, parent, false));
    }

    @Override
    public void bindItem(ProgressViewHolder holder, int position) {
        ProgressItem progress = data.get(position);
        holder.dateView.setText(progress.date);
        // A null or empty title falls back to incident, so entries that carry only an incident
        // still show text.
        holder.titleView.setText(TextUtils.isEmpty(progress.title) ? progress.incident : progress.title);
    }

    public static class ProgressViewHolder extends BaseViewHolder {
        public TextView dateView;
        public TextView titleView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            // Reuses the shared simple-row ids: row_title holds the date and row_desc holds the
            // description.
            dateView = (TextView) itemView.findViewById(R.id.row_title);
            titleView = (TextView) itemView.findViewById(R.id.row_desc);
        }
    }
}
