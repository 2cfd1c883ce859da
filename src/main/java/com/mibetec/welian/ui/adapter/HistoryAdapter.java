/*
 * Backs a search-history ListView: each row shows one DynamicEntity's content as a keyword.
 * getKeyword gives click handlers the text of a row.
 */
package com.mibetec.welian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.DynamicEntity;

import java.util.ArrayList;

/**
 * Rows of searched keywords, in the order given.
 */
public class HistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: setItems replaces a null list with an empty one.
     */
    private ArrayList<DynamicEntity> items = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the rows.
     */
    public void setItems(ArrayList<DynamicEntity> items) {
        // The list is kept as given, not copied.
        this.items = items == null ? new ArrayList<DynamicEntity>() : items;
        notifyDataSetChanged();
    }

    /**
     * Same text as the row shows.
     */
    public String getKeyword(int position) {
        return items.get(position).content;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DynamicEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entity rather than the position, so an id stays with its entry when
        // the list changes.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one and inflates only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_keyword)).setText(items.get(position).content);
        return convertView;
    }
}
