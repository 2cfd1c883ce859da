/*
 * Fills item_project_simple_row from NewsItem records, the title on the first line and created on
 * the second. createItemViewHolder inflates the row and caches both views, and bindItem reads the
 * item at the row's position.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.NewsItem;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Rows of the project library: the news title and its date.
 */
public class ProjectAllListAdapter extends BaseRecyclerAdapter<NewsItem, ProjectAllListAdapter.ProjectAllListViewHolder> {

    public ProjectAllListAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProjectAllListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProjectAllListViewHolder(inflater.inflate(R.layout.item_project_simple_row, parent, false));
    }

    @Override
    public void bindItem(ProjectAllListViewHolder holder, int position) {
        NewsItem item = data.get(position);
        holder.titleView.setText(item.title);
        // created is shown exactly as stored; no date formatting happens here.
        holder.dateView.setText(item.created);
    }

    public static class ProjectAllListViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView dateView;

        public ProjectAllListViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.row_title);
            // The same row_title and row_desc pair as the other simple-row adapters in this
            // package.
            dateView = (TextView) itemView.findViewById(R.id.row_desc);
        }
    }
}
