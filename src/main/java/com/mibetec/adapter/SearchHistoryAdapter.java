/*
 * Shows past organisation searches as plain padded text rows. The adapter owns the history and
 * fills it through setData, which replaces or extends the list and then redraws.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.InvestOrgSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The past searches of the older organisation search, one text row each.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<InvestOrgSearchHistoryEntity> history = new ArrayList<InvestOrgSearchHistoryEntity>();

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /** isRefresh: the list is replaced, else appended to. */
    public void setData(List<InvestOrgSearchHistoryEntity> data, boolean isRefresh) {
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
    public InvestOrgSearchHistoryEntity getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; any other view is replaced by a
        // new one. The padding is in raw pixels.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(32, 24, 32, 24);
        // The row shows the entry's content field unchanged.
        text.setText(history.get(position).content);
        return text;
    }
}
