/*
 * Shows WalletResultResp entries as rows built in code rather than inflated. Each row is a
 * horizontal LinearLayout with the key on the left taking the spare width and the value on the
 * right at its natural width. createItemViewHolder hands the two TextViews straight to the holder,
 * so binding needs no view lookups.
 */
package com.mibetec.welian.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.datasource.net.bean.resp.WalletResultResp;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * The lines of a wallet result: a label and its value on each row.
 */
public class WalletResultAdapter extends BaseRecyclerAdapter<WalletResultResp, WalletResultAdapter.ResultViewHolder> {

    public WalletResultAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public void bindItem(ResultViewHolder holder, int position) {
        WalletResultResp item = getItem(position);
        holder.keyView.setText(item.key);
        holder.valueView.setText(item.value);
    }

    @Override
    public ResultViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        // Converts 12dp to pixels, for example 24 px at density 2.0. Top and bottom use half of
        // it.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        TextView keyView = new TextView(activity);
        TextView valueView = new TextView(activity);
        // Width 0 with weight 1 makes the key fill whatever width the value leaves, which pushes
        // the value to the right edge.
        row.addView(keyView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ResultViewHolder(row, keyView, valueView);
    }

    /**
     * A non-static inner class, so every holder keeps a reference to the adapter that made it.
     */
    public class ResultViewHolder extends BaseViewHolder {
        TextView keyView;
        TextView valueView;

        /**
         * The two TextViews must be the ones already added to row, otherwise binding writes to
         * views that are not shown.
         */
        public ResultViewHolder(LinearLayout row, TextView keyView, TextView valueView) {
            super(row);
            this.keyView = keyView;
            this.valueView = valueView;
        }
    }
}
