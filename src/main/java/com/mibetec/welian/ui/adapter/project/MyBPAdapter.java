/*
 * Binds a list of BPEntity records into rows inflated from item_project_bp. onCreateViewHolder
 * hands off to createItemViewHolder, which inflates the row and caches its views in
 * MyBPViewHolder. bindItem then refills those cached views from the entity at the row's position
 * each time a row is shown or recycled.
 */
package com.mibetec.welian.ui.adapter.project;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The user's BPs: name, upload time and review state.
 */
public class MyBPAdapter extends BaseRecyclerAdapter<BPEntity, MyBPAdapter.MyBPViewHolder> {

    public MyBPAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyBPViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MyBPViewHolder(inflater.inflate(R.layout.item_project_bp, parent, false));
    }

    @Override
    public void bindItem(MyBPViewHolder holder, int position) {
        BPEntity bp = data.get(position);
        // Falls back to title when name is null or empty, so a BP with name "" and title "Plan"
        // shows "Plan".
        holder.nameView.setText(TextUtils.isEmpty(bp.name) ? bp.title : bp.name);
        holder.timeView.setText(bp.created);
        holder.statusView.setText(bp.statusText);
        // Visibility is set on every bind, both ways, because a recycled holder may still carry
        // GONE from an earlier row with no status; a null or empty statusText hides the view.
        holder.statusView.setVisibility(TextUtils.isEmpty(bp.statusText) ? View.GONE : View.VISIBLE);
    }

    public static class MyBPViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView timeView;
        public TextView statusView;

        public MyBPViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.bp_icon);
            nameView = (TextView) itemView.findViewById(R.id.bp_name);
            timeView = (TextView) itemView.findViewById(R.id.bp_time);
            statusView = (TextView) itemView.findViewById(R.id.bp_status);
        }
    }
}
