/*
 * Shows past project searches as plain padded text rows. The history belongs to the adapter and is
 * filled by setData, which either replaces or appends and then redraws.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.ProjectSearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The past searches of the older project search, one text row each.
 */
public class SearchHistoryAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<ProjectSearchHistoryEntity> history = new ArrayList<ProjectSearchHistoryEntity>();

    public SearchHistoryAdapter2(Context context) {
        this.context = context;
    }

    /** isRefresh: the list is replaced, else appended to. */
    public void setData(List<ProjectSearchHistoryEntity> data, boolean isRefresh) {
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
    public ProjectSearchHistoryEntity getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; otherwise a new TextView is made. The padding is in
        // raw pixels.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(32, 24, 32, 24);
        // The row's text is the entry's content field unchanged.
        text.setText(history.get(position).content);
        return text;
    }
}
