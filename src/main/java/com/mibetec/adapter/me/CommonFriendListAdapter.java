/*
 * Binds a list of users to rows of the listitem_search_friend layout, showing avatar, name and a
 * combined position-and-company line. setData replaces or extends the single internal list and
 * triggers a redraw, and getView binds each row from that list by position, reusing recycled rows
 * through a tag-held ViewHolder.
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

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFriendListAdapter extends BaseAdapter implements IDataAdapter<List<UserInfo>> {
    /**
     * Same object that getData returns, so callers see and can change the live contents.
     */
    List<UserInfo> list = new ArrayList<>();
    LayoutInflater inflater;

    public CommonFriendListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo userInfo = list.get(position);
        ViewHolder holder;
        // The holder's three views are looked up right after inflation and stored as the row's
        // tag; later calls with a recycled row only read the tag back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_search_friend, null);
            holder = new ViewHolder();
            holder.mSearchItemAvatar = (ImageView) convertView.findViewById(R.id.mSearchItemAvatar);
            holder.mSearchItemName=(TextView)convertView.findViewById(R.id.mSearchItemName);
            holder.mSearchItemPositionAndUnit=(TextView)convertView.findViewById(R.id.mSearchItemPositionAndUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three views are set on every bind because a recycled row keeps the previous user's
        // avatar and text.
        if (holder != null) {
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(userInfo.getAvatar()), holder.mSearchItemAvatar, MyApplication.mAvatarOptions);
            holder.mSearchItemName.setText(userInfo.getName());
            // For position "Director" and company "Studio" the line reads "Director  Studio"; an
            // empty position leaves "Studio", and an empty company leaves "Director  " with the
            // separator still at the end.
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(userInfo.getPosition())) {
                buffer.append(userInfo.getPosition());
                buffer.append("  ");
            }
            if (!TextUtils.isEmpty(userInfo.getCompany())) {
                buffer.append(userInfo.getCompany());
            }
            holder.mSearchItemPositionAndUnit.setText(buffer.toString());
        }
        return convertView;
    }

    @Override
    public void setData(List<UserInfo> userInfos, boolean isRefresh) {
        // With isRefresh the old users are dropped before the new ones are added; without it the
        // new page is appended, and a null userInfos makes addAll throw.
        if (isRefresh) list.clear();

        list.addAll(userInfos);
        notifyDataSetChanged();
    }

    @Override
    public List<UserInfo> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, which getView fills in directly after inflation since the class has
     * no constructor of its own.
     */
    class ViewHolder {
        ImageView mSearchItemAvatar;
        TextView mSearchItemName;
        TextView mSearchItemPositionAndUnit;

    }
}
