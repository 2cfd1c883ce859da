/*
 * Feeds a bottom list dialog from a list the adapter owns. Entities go in through setData, which
 * either replaces or extends the rows and then redraws. Each row shows only the entity's name in a
 * recycled item view.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.BottomListDialogEntity;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a bottom list dialog: one label per entity.
 */
public class BottomListDialogAdapter extends BaseAdapter {

    /**
     * The adapter's own list: setData copies the given entries in, so later changes to the
     * caller's list show only after another setData.
     */
    private final List<BottomListDialogEntity> list = new ArrayList<>();
    private final LayoutInflater inflater;

    public BottomListDialogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * With isRefresh the rows are replaced, otherwise the entities are appended.
     */
    public void setData(List<BottomListDialogEntity> data, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        // A null data is ignored, so setData(null, true) leaves the dialog empty and setData(null,
        // false) keeps the current rows.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated, attached to parent for its layout parameters but not added
        // to it; recycled rows just get new text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_bottom_list_dialog, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mItemName)).setText(list.get(position).name);
        return convertView;
    }
}
