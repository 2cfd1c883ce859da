/*
 * Supplies a ListView with rows of users, each showing an avatar, a name and a line with position
 * and company. A caller feeds users through setData, which either replaces or extends the one
 * internal list and then asks the list view to redraw. getView reads that same list by position
 * and reuses recycled row views through a ViewHolder kept as the row's tag.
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

public class CommonFriendAdapter extends BaseAdapter implements IDataAdapter<List<UserInfo>> {
    /**
     * Backing list shared by every method here; getData hands out this very object, so edits made
     * through it are not followed by notifyDataSetChanged.
     */
    List<UserInfo> list = new ArrayList<>();
    LayoutInflater inflater;

    public CommonFriendAdapter(Context context) {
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
        // A new row is inflated and its child views are found once, then kept on the row as a tag
        // so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_search_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is rewritten on each call because a recycled row still shows the previous
        // user.
        if (holder != null) {
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(userInfo.getAvatar()), holder.mSearchItemAvatar, MyApplication.mAvatarOptions);
            holder.mSearchItemName.setText(userInfo.getName());
            // Position and company are joined by two spaces, e.g. "Engineer" and "Lab" give
            // "Engineer  Lab"; an empty position gives just "Lab", while an empty company leaves
            // "Engineer  " with the trailing spaces.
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
        // A refresh empties the list first, otherwise the users are appended after the current
        // ones; userInfos must be non-null since addAll is called on it.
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

    class ViewHolder {
        ImageView mSearchItemAvatar;
        TextView mSearchItemName;
        TextView mSearchItemPositionAndUnit;

        public ViewHolder(View convertView) {
            mSearchItemAvatar = (ImageView) convertView.findViewById(R.id.mSearchItemAvatar);
            mSearchItemName= (TextView) convertView.findViewById(R.id.mSearchItemName);
            mSearchItemPositionAndUnit= (TextView) convertView.findViewById(R.id.mSearchItemPositionAndUnit);
        }
    }
}
