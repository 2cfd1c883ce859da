/*
 * Feeds a list view with friend-of-friend entries, one row each showing avatar, name, position and
 * company, a line naming mutual friends who can introduce the user, and an investor badge. The
 * constructor keeps the given list by reference, so later changes to that list show up once the
 * view is refreshed. getView inflates the row when nothing is recycled, stores its children in a
 * Holder kept in the tag, and rebinds every field on each call.
 */
package com.mibetec.adapter;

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
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecondFriendListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<FriendOfFriendEntity> list;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound at that
	 * moment.
	 */
	Holder holder;

	public SecondFriendListAdapter(List<FriendOfFriendEntity> infos, Context mcontext) {
		inflater = LayoutInflater.from(mcontext);
		list = infos;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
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
		FriendOfFriendEntity entity = list.get(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.listitem_friend_of_friend, null);
			holder.mFriendItemAvatar = (ImageView) convertView.findViewById(R.id.mFriendItemAvatar);
			holder.mFriendItemName = (TextView) convertView.findViewById(R.id.mFriendItemName);
			holder.mFriendItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mFriendItemPositionAndUnit);
			holder.mFriendItemWhoRecommand = (TextView) convertView.findViewById(R.id.mFriendItemWhoRecommand);
			holder.mFriendItemInvestorAuth = (ImageView) convertView.findViewById(R.id.mFriendItemInvestorAuth);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		if (holder != null) {

			ImageLoader.getInstance().displayImage(entity.getAvatar(), holder.mFriendItemAvatar, MyApplication.mAvatarOptions);
			holder.mFriendItemName.setText(entity.getName());
			// Two spaces separate position and company; a null value would be concatenated as the
			// text "null".
			holder.mFriendItemPositionAndUnit.setText(entity.getPosition() + "  " + entity.getCompany());
			 List<UserInfo> userInfos = entity.getSamefriends();
      // Names are joined with "、". Up to two mutual friends get the short suffix. Above two, the
      // total is appended, e.g. names A and B with a count of 5 give "A、B等5人可为您引荐". A null list
      // clears the text so a recycled row does not keep old names.
      if(userInfos!=null && entity.getSamefriendcount()<=2){
	       StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < userInfos.size(); i++) {
				UserInfo userInfo = userInfos.get(i);
				stringBuffer.append(userInfo.getName());
				// The separator goes only between names, never after the last one.
				if (i != userInfos.size() - 1) {
					stringBuffer.append("、");
				}
			}
			stringBuffer.append("可为您引荐");
			holder.mFriendItemWhoRecommand.setText(stringBuffer.toString());
      }else if(userInfos!=null && entity.getSamefriendcount()>2){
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
      }else{
      	holder.mFriendItemWhoRecommand.setText("");
      }
			// Visibility is set in both branches so that recycled rows do not keep the previous
			// entry's badge state.
			if(entity.getInvestorauth()==1){
				holder.mFriendItemInvestorAuth.setVisibility(View.VISIBLE);
			}else {
				holder.mFriendItemInvestorAuth.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class Holder {
		public ImageView mFriendItemAvatar;
		public TextView mFriendItemName;
		public TextView mFriendItemPositionAndUnit;
		public TextView mFriendItemWhoRecommand;
		public ImageView mFriendItemInvestorAuth;
	}
}
