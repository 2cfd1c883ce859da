/*
 * Shows guest users as rows with an avatar, a name, and the position together with the company,
 * reusing row views through Holder. The adapter keeps the list passed to its constructor, and
 * setData refills that same list before redrawing.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuestAdapter extends BaseAdapter{

	private List<UserInfo> mDatas = new ArrayList<UserInfo>();
	private Context context;
	/**
	 * The caller's list replaces the empty list from the field initializer, so the adapter reads
	 * from and writes to the caller's instance.
	 */
	public ActivityGuestAdapter(Context context, List<UserInfo> datas){
		this.context = context;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list is treated as having no rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.listitem_guest, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		if(holder != null){
			UserInfo entity = mDatas.get(position);
			// An entry with an empty name hides all three views and leaves a blank row, while an
			// entry with a name fills them and shows them again after recycling.
			if(!TextUtils.isEmpty(entity.getName())){
				ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(entity.getAvatar()), holder.mSearchItemAvatar, MyApplication.mAvatarOptions);
				holder.mSearchItemName.setText(entity.getName());
				// The position and the company are joined by two spaces, so position P and company
				// C give "P  C".
				holder.mSearchItemPositionAndUnit.setText(entity.getPosition()+"  "+entity.getCompany());
				holder.mSearchItemAvatar.setVisibility(View.VISIBLE);
				holder.mSearchItemName.setVisibility(View.VISIBLE);
				holder.mSearchItemPositionAndUnit.setVisibility(View.VISIBLE);
			}else{
				holder.mSearchItemAvatar.setVisibility(View.GONE);
				holder.mSearchItemName.setVisibility(View.GONE);
				holder.mSearchItemPositionAndUnit.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	public void setData(List<UserInfo> datas){
		// Clears and refills the list held since construction, which is the one the caller passed
		// in, then redraws the rows.
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	class Holder{
		RelativeLayout mSearchItemLayout;
		ImageView mSearchItemAvatar;
		TextView mSearchItemName;
		TextView mSearchItemPositionAndUnit;
		public Holder(View view){
			mSearchItemLayout= (RelativeLayout) view.findViewById(R.id.mSearchItemLayout);
			mSearchItemAvatar = (ImageView) view.findViewById(R.id.mSearchItemAvatar);
			mSearchItemName = (TextView) view.findViewById(R.id.mSearchItemName);
			mSearchItemPositionAndUnit = (TextView) view.findViewById(R.id.mSearchItemPositionAndUnit);
		}
	}
	
}
