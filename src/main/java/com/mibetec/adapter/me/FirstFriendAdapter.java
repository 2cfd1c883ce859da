/*
 * Holds the friends shown in a list, changed only through setData (append, or replace on refresh)
 * and clearData, and each change is followed by notifyDataSetChanged. getView fills one row per
 * friend and reuses recycled rows through a ViewHolder kept in the row's tag.
 * getPositionForSection scans the same list from the top, so the side bar's result depends on the
 * order in which the rows were added.
 */
package com.mibetec.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.view.listviewhelper.IDataAdapter;
import com.mibetec.entity.FriendEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own friends, in the order of their index letters: avatar, name, position and
 * company. getPositionForSection finds where a letter's friends start, for the side bar.
 */
public class FirstFriendAdapter extends BaseAdapter implements IDataAdapter<List<FriendEntity>> {
    /**
     * Owned by the adapter and created once. getData returns this same list, so a caller that
     * changes it must call notifyDataSetChanged itself.
     */
    private final List<FriendEntity> list = new ArrayList<>();
    private final LayoutInflater inflater;

    public FirstFriendAdapter(Context context) {
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    /** The first row whose index letter is the given one, or -1 when none is. */
    public int getPositionForSection(int section) {
        for (int i = 0, size = list.size(); i < size; i++) {
            String letter = list.get(i).getSortLetter();
            // Both sides are upper-cased, so a lower-case letter matches too, and rows with a null
            // or empty sort letter are skipped. Example: section 'b' over letters ["A", "", "b",
            // "B"] returns 2.
            if (!TextUtils.isEmpty(letter) && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendEntity friend = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_search_friend, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.mSearchItemAvatar);
            holder.name = (TextView) convertView.findViewById(R.id.mSearchItemName);
            holder.positionAndUnit = (TextView) convertView.findViewById(R.id.mSearchItemPositionAndUnit);
            // The holder rides on the row's tag so a recycled row skips the lookups; the else
            // branch depends on every row being built here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(friend.getAvatar()), holder.avatar, MyApplication.mAvatarOptions);
        holder.name.setText(friend.getName());
        // Example: position "CEO" and company "Acme" give "CEO  Acme", company only gives "Acme",
        // position only gives "CEO  ". With neither, the text is empty, which also clears text
        // left over from a recycled row.
        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(friend.getPosition())) {
            buffer.append(friend.getPosition()).append("  ");
        }
        if (!TextUtils.isEmpty(friend.getCompany())) {
            buffer.append(friend.getCompany());
        }
        holder.positionAndUnit.setText(buffer.toString());
        return convertView;
    }

    @Override
    public void setData(List<FriendEntity> friends, boolean isRefresh) {
        // Without a refresh the new friends are appended after those already shown. friends must
        // not be null, because ArrayList.addAll throws on null.
        if (isRefresh) list.clear();
        list.addAll(friends);
        notifyDataSetChanged();
    }

    @Override
    public List<FriendEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView positionAndUnit;
    }
}
