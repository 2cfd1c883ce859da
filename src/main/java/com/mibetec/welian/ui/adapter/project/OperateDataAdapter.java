/*
 * Lists BpItem title and value pairs in the shared simple row layout, with bindItem choosing how
 * the value is shown from the item's type.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.BpItem;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Operating data on the BP detail page: each item's title and value (type 2 values are percents).
 */
public class OperateDataAdapter extends BaseRecyclerAdapter<BpItem, OperateDataAdapter.OperateDataViewHolder> {

    public OperateDataAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OperateDataViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new OperateDataViewHolder(inflater.inflate(R.layout.item_project_simple_row, parent, false));
    }

    @Override
    public void bindItem(OperateDataViewHolder holder, int position) {
        BpItem item = data.get(position);
        holder.titleView.setText(item.title);
        // Only type 2 gets a percent sign appended: value "35" with type 2 shows "35%", and with
        // any other type it shows "35".
        holder.valueView.setText(item.type == 2 ? item.value + "%" : item.value);
    }

    public static class OperateDataViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView valueView;

        public OperateDataViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.row_title);
            // valueView is the row_desc view, the second line of the shared row that other
            // simple-row adapters use for dates.
            valueView = (TextView) itemView.findViewById(R.id.row_desc);
        }
    }
}
