/*
 * Feeds the group chat popup menu from an owned list filled through setData, which replaces or
 * appends and then redraws. Each row shows an icon resource and a title. Item ids come from the
 * entities instead of positions.
 */
package com.mibetec.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.GroupChatPopupItemEntity;
import com.mibetec.welian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the group chat popup menu: an icon and a title each.
 */
public class GroupChatPopupAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<GroupChatPopupItemEntity> list = new ArrayList<>();

    public GroupChatPopupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<GroupChatPopupItemEntity> data, boolean isRefresh) {
        if (isRefresh) {
            list.clear();
        }
        // data must be non-null, since it goes straight to addAll.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GroupChatPopupItemEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entity's own id, so click callbacks get that id rather than the row index.
        return list.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a fresh row is inflated; recycled rows get the new icon and title set on every
            // bind.
            convertView = inflater.inflate(R.layout.listitem_group_chat_popup, parent, false);
        }
        GroupChatPopupItemEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.mItemImg)).setImageResource(item.resImgId);
        ((TextView) convertView.findViewById(R.id.mItemTitle)).setText(item.title);
        return convertView;
    }
}
