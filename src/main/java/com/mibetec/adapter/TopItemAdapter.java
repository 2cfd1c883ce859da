/*
 * Shows a fixed list of top entries as vertical cells, each with an icon, a title and a
 * description centred in it. The cells are built in code rather than from a layout.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.ProjectTopItemEntity;

import java.util.List;

/**
 * The entries above the older project list: an icon, a name and a line about it, each a cell.
 */
public class TopItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself, never copied; it must be non-null.
     */
    private final List<ProjectTopItemEntity> items;

    public TopItemAdapter(Context context, List<ProjectTopItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProjectTopItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is not reused.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ProjectTopItemEntity item = items.get(position);
        ImageView icon = new ImageView(context);
        // The icon is a drawable resource id from the entity, not an image address.
        icon.setImageResource(item.getImageResId());
        cell.addView(icon);
        TextView name = new TextView(context);
        name.setText(item.getTitle());
        cell.addView(name);
        TextView description = new TextView(context);
        description.setText(item.getDescription());
        cell.addView(description);
        return cell;
    }
}
