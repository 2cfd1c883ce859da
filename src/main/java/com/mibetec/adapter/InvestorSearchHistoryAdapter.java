/*
 * Shows past investor searches as plain padded text rows. The history is owned by the adapter and
 * filled through setData, which replaces or extends it and then redraws.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.InvestorSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The past searches of the older investor search, one text row each.
 */
public class InvestorSearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<InvestorSearchHistoryEntity> history = new ArrayList<InvestorSearchHistoryEntity>();

    public InvestorSearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /** isRefresh: the list is replaced, else appended to. */
    public void setData(List<InvestorSearchHistoryEntity> data, boolean isRefresh) {
        if (isRefresh) {
            history.clear();
        }
        // data must be non-null, since it goes straight to addAll.
        history.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public InvestorSearchHistoryEntity getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced by a new TextView. The
        // padding is in raw pixels.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(32, 24, 32, 24);
        // The row shows the entry's content field as it is.
        text.setText(history.get(position).content);
        return text;
    }
}
