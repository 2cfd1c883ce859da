/*
 * Shows BPEntity records as two-line rows of item_project_simple_row, title above created.
 * createItemViewHolder inflates the row and caches both text views, and bindItem reads the entity
 * at the given position from the adapter's data.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * One row per share of a BP: the link title and when it was made.
 */
public class MyBPShareAdapter extends BaseRecyclerAdapter<BPEntity, MyBPShareAdapter.MyBPShareViewHolder> {

    public MyBPShareAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyBPShareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MyBPShareViewHolder(inflater.inflate(R.layout.item_project_simple_row, parent, false));
    }

    @Override
    public void bindItem(MyBPShareViewHolder holder, int position) {
        BPEntity share = data.get(position);
        // Only title is read here; unlike MyBPAdapter there is no fallback to name.
        holder.titleView.setText(share.title);
        holder.descView.setText(share.created);
    }

    public static class MyBPShareViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView descView;

        public MyBPShareViewHolder(View itemView) {
            super(itemView);
            // row_title and row_desc are the same ids OperateDataAdapter and ProjectAllListAdapter
            // read from item_project_simple_row, so a change to that layout reaches all three
            // lists.
            titleView = (TextView) itemView.findViewById(R.id.row_title);
            descView = (TextView) itemView.findViewById(R.id.row_desc);
        }
    }
}
