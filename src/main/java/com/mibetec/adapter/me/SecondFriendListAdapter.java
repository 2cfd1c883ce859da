/*
 * Fills a list of second-degree contacts: each row shows the person's avatar, name, position and
 * company, a line naming the mutual friends who can introduce them, and a badge when the person is
 * an investor. Entities arrive through setData into one internal list that getView reads by
 * position. Row views are recycled, with their children cached in a tag-held Holder.
 */
package com.mibetec.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.FriendOfFriendEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 二度好友(FriendOfFriend)
 */
public class SecondFriendListAdapter extends BaseAdapter implements IDataAdapter<List<FriendOfFriendEntity>> {
    /**
     * Backing list returned as is by getData and read by position in getView.
     */
    private List<FriendOfFriendEntity> list = new ArrayList<>();
    private LayoutInflater inflater;

    public SecondFriendListAdapter(Context context) {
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
        final FriendOfFriendEntity entity = list.get(position);
        Holder holder;

        // A new row looks up its five child views once and stores them in the tag; a recycled row
        // only reads the tag back.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.listitem_friend_of_friend, null);
            holder.mFriendItemAvatar = (ImageView) convertView.findViewById(R.id.mFriendItemAvatar);
            holder.mFriendItemName = (TextView) convertView.findViewById(R.id.mFriendItemName);
            holder.mFriendItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mFriendItemPositionAndUnit);
            holder.mFriendItemWhoRecommand = (TextView) convertView.findViewById(R.id.mFriendItemWhoRecommand);
            holder.mFriendItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mFriendItemInvestorAuth);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (holder != null) {
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(entity.getAvatar()), holder.mFriendItemAvatar, MyApplication.mAvatarOptions);
            holder.mFriendItemName.setText(entity.getName());
            // Both values are concatenated unchanged with two spaces between them, so a null field
            // shows up as the text null.
            holder.mFriendItemPositionAndUnit.setText(entity.getPosition() + "  " + entity.getCompany());

            // The branch is chosen by samefriendcount, not by how many names samefriends holds, so
            // the names shown can be fewer than the count.
            List<UserInfo> userInfos = entity.getSamefriends();
            // With a count of 2 or less the names are joined by "、" and followed only by the
            // suffix, e.g. names A and B give "A、B可为您引荐"; an empty list gives the suffix alone.
            if (userInfos != null && entity.getSamefriendcount() <= 2) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < userInfos.size(); i++) {
                    UserInfo userInfo = userInfos.get(i);
                    stringBuffer.append(userInfo.getName());
                    if (i != userInfos.size() - 1) {
                        stringBuffer.append("、");
                    }
                }
                stringBuffer.append("可为您引荐");
                holder.mFriendItemWhoRecommand.setText(stringBuffer.toString());
            } else if (userInfos != null && entity.getSamefriendcount() > 2) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < userInfos.size(); i++) {
                    UserInfo userInfo = userInfos.get(i);
                    stringBuffer.append(userInfo.getName());
                    if (i != userInfos.size() - 1) {
                        stringBuffer.append("、");
                    }
                }
                stringBuffer.append("等");
                stringBuffer.append(entity.getSamefriendcount());
                stringBuffer.append("人可为您引荐");

                holder.mFriendItemWhoRecommand.setText(stringBuffer.toString());
            } else {
                holder.mFriendItemWhoRecommand.setText("");
            }

            // GONE rather than INVISIBLE, so a hidden badge takes no room; setting visibility in
            // both cases keeps a recycled row from showing an earlier person's badge.
            if (entity.getInvestorauth() == 1) { //该二度好友是否是投资人
                holder.mFriendItemInvestorAuth.setVisibility(View.VISIBLE);
            } else {
                holder.mFriendItemInvestorAuth.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    @Override
    public void setData(List<FriendOfFriendEntity> friendOfFriendEntities, boolean isRefresh) {
        // A refresh drops the current entities before adding; without it the new ones are
        // appended, and a null argument makes addAll throw.
        if (isRefresh) list.clear();

        list.addAll(friendOfFriendEntities);
        notifyDataSetChanged();
    }

    @Override
    public List<FriendOfFriendEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so getView fills them without repeated lookups.
     */
    class Holder {
        public ImageView mFriendItemAvatar;
        public TextView mFriendItemName;
        public TextView mFriendItemPositionAndUnit;
        public TextView mFriendItemWhoRecommand;
        public ImageView mFriendItemInvestorAuth;
    }
}
