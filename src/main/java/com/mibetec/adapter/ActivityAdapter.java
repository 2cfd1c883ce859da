/*
 * Feeds a list of activity entries into list rows and styles each row by whether the activity has
 * ended. setData appends to or replaces the backing list and redraws. getView reuses row views
 * through ViewHolder, whose constructor sizes the logo and the intro area from the screen width
 * measured once in the adapter constructor. Ended activities (status 2) get grey text, a grey
 * joined badge and grey image options, while the others get normal colors, a new or hot badge
 * chosen by sorttype, and highlighted numbers.
 */
package com.mibetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.imageloader.GreyBitmapDisplayer;
import com.common.util.DateUtil;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityAdapter extends BaseAdapter implements IDataAdapter<List<ActivityDetailEntity>> {

	/**
	 * getCount, getItem and getView all read this list directly, and getData returns this same
	 * instance.
	 */
	List<ActivityDetailEntity> list = new ArrayList<ActivityDetailEntity>();

	LayoutInflater inflater;
	private Context context;
	/**
	 * A single Calendar is reused for every row by resetting its time before each date is read.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int screenWidth;
	private DisplayImageOptions mImageOptions;

	public ActivityAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The context must be an Activity, because it is cast to one to measure the screen width.
		screenWidth = SizeUtils.getScreenWidth((Activity)context);

		// These image options are for ended activities and draw through GreyBitmapDisplayer, while
		// running activities use the shared MyApplication options.
		mImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.bg_loading_image)
		.showImageForEmptyUri(R.drawable.bg_loading_image)
		.showImageOnFail(R.drawable.bg_loading_image).considerExifParams(true)
		.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new GreyBitmapDisplayer(0,0))
		.build();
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

		// Rows are recycled, so each branch below sets both the visibility and the content of the
		// views it uses, so that no values are left over from an earlier row.
		final ActivityDetailEntity entityNow = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_activity, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Status 2 selects the grey style, and any other value selects the active style.
		int status = entityNow.getStatus();
		//活动结束
		if(status == 2){
			//隐藏活动预览title
			holder.mActivityTitle.setVisibility(View.GONE);
			holder.mActivityDivider.setVisibility(View.GONE);
			holder.mActivityName.setTextColor(context.getResources().getColor(R.color.avatar_row_view));
			ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getActivityLogo(entityNow.getLogo()), holder.mActivityLogo, mImageOptions);
			holder.mActivityNewHot.setVisibility(View.GONE);
			holder.mActivityJoined.setImageResource(R.drawable.discovery_activity_list_already_gray);
		}else{
			holder.mActivityJoined.setImageResource(R.drawable.discovery_activity_signed);
			holder.mActivityTitle.setVisibility(View.GONE);
			holder.mActivityDivider.setVisibility(View.GONE);
			holder.mActivityName.setTextColor(context.getResources().getColor(R.color.edittext));
			ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getActivityLogo(entityNow.getLogo()), holder.mActivityLogo, MyApplication.mImageOptions);
			// A sorttype of 1 shows the new badge, 2 shows the hot badge, and any other value
			// hides the badge.
			if(entityNow.getSorttype() == 1){
				holder.mActivityNewHot.setVisibility(View.VISIBLE);
				holder.mActivityNewHot.setImageResource(R.drawable.activity_list_new_logo);
			}else if(entityNow.getSorttype() == 2){
				holder.mActivityNewHot.setVisibility(View.VISIBLE);
				holder.mActivityNewHot.setImageResource(R.drawable.activity_list_hot_logo);
			}else{
				holder.mActivityNewHot.setVisibility(View.GONE);
			}	
		}
				
		// The joined badge's image is chosen above by status, but the badge is shown only when
		// isjoined is 1.
		switch (entityNow.getIsjoined()) {
		case 1:
			holder.mActivityJoined.setVisibility(View.VISIBLE);

			break;
		default:
			holder.mActivityJoined.setVisibility(View.GONE);
			break;
		}
		holder.mActivityName.setText(entityNow.getName());

		//显示发起人组织者
		if(entityNow.getSponsors() != null && !entityNow.getSponsors().isEmpty()){
			// Each sponsor name is followed by a comma, and the last comma is cut off, so sponsors
			// A and B give "A,B".
			StringBuffer sb = new StringBuffer("");
			for(UserInfo entity : entityNow.getSponsors()){
				sb.append(entity.getName()+",");
			}
			if(TextUtils.isEmpty(sb.toString())){
				holder.mActivitySponsor.setText(context.getString(R.string.active_sponsor, ""));
			}else{
				holder.mActivitySponsor.setText(context.getString(R.string.active_sponsor, sb.substring(0,
						sb.length() - 1)));
			}
			
		}else{
			holder.mActivitySponsor.setText(context.getString(R.string.active_sponsor, ""));
		}

		//活动日期
		if(!TextUtils.isEmpty(entityNow.getStartime())){
			Date date = DateUtil.getDate(entityNow.getStartime(),
					"yyyy-MM-dd HH:mm");
			// If the start time cannot be turned into a date, the date line is cleared instead of
			// keeping an old value.
			if(date != null){
				calendar.setTime(date);
				StringBuffer sb = new StringBuffer();
				StringBuffer contentsb = new StringBuffer();
				// Calendar months count from 0, hence the +1. A start in March gives 2 + 1, shown
				// as "3/" followed by the day.
				contentsb.append(calendar.get(Calendar.MONTH) + 1);
				contentsb.append("/");
				contentsb.append(calendar.get(Calendar.DAY_OF_MONTH));
				if(status != 2){
					sb.append(StringUtils.addHtmlStyleToString(contentsb.toString()));
				}else{
					sb.append(contentsb);
				}
				sb.append(" ");
				// The first ten characters are the "yyyy-MM-dd" part of the start time, converted
				// into the weekday name shown after month/day.
				sb.append(DateUtil.getChinaDayOfWeek(DateUtil.getDateByYMD(entityNow.getStartime().substring(0,
						10))));
				holder.mActivityDate.setText(Html.fromHtml(sb.toString()));
			}else{
				holder.mActivityDate.setText("");
			}
		}else{
			holder.mActivityDate.setText("");
		}

		holder.mActivityAddress.setText(entityNow.getCity());

		// A limit of 0 means no cap, so only the joined count is shown. A limit equal to the
		// joined count shows the full label, for example limit 50 with 50 joined. Otherwise, for
		// example limit 50 with 12 joined, the row shows "12 报名". For running activities the
		// number is wrapped by addHtmlStyleToString before Html.fromHtml renders it.
		if (entityNow.getLimited() == 0) {
			StringBuffer sb = new StringBuffer();
			if(status != 2){				
				sb.append(StringUtils.addHtmlStyleToString(entityNow.getJoined()));
			}else{
				sb.append(entityNow.getJoined());
			}
			sb.append(" 报名");
			holder.mActivityCount.setText(Html.fromHtml(sb.toString()));
		} else if (entityNow.getLimited() == entityNow.getJoined()) {
			holder.mActivityCount.setText("已报满");

		} else {
			StringBuffer sb = new StringBuffer();
			if(status != 2){	
				sb.append(StringUtils.addHtmlStyleToString(entityNow.getJoined()));
			}else{
				sb.append(entityNow.getJoined());
			}
			sb.append(" 报名");
			holder.mActivityCount.setText(Html.fromHtml(sb.toString()));
		}

		return convertView;
	}


	class ViewHolder {
		TextView mActivityTitle;
		RelativeLayout mActivityIntroLayout;
		ImageView mActivityLogo;
		ImageView mActivityJoined;
		TextView mActivityName;
		TextView mActivitySponsor;
		TextView mActivityDate;
		TextView mActivityAddress;
		TextView mActivityCount;
		View mActivityDivider;
		ImageView mActivityNewHot;

		public ViewHolder(View view) {
			mActivityTitle = (TextView) view.findViewById(R.id.mActivityTitle);
			mActivityIntroLayout = (RelativeLayout) view
					.findViewById(R.id.mActivityIntroLayout);
			mActivityLogo = (ImageView) view.findViewById(R.id.mActivityLogo);
			mActivityJoined = (ImageView) view
					.findViewById(R.id.mActivityJoined);
			mActivityName = (TextView) view.findViewById(R.id.mActivityName);
			mActivityDate = (TextView) view.findViewById(R.id.mActivityDate);
			mActivityAddress = (TextView) view
					.findViewById(R.id.mActivityAddress);
			mActivityCount = (TextView) view.findViewById(R.id.mActivityCount);
			mActivityDivider = (View) view
					.findViewById(R.id.mActivityDivider);
			mActivityNewHot = (ImageView) view.findViewById(R.id.mActivityNewHot);
			mActivitySponsor = (TextView) view.findViewById(R.id.mActivitySponsor);
			ViewGroup.LayoutParams lp = mActivityLogo.getLayoutParams();
			// Sizes are fixed fractions of the screen width, truncated to int. On a 720-pixel
			// screen the logo is 202 by 153 and the intro area is 157 high.
			lp.width = (int) (screenWidth * 0.28125);
			lp.height = (int) (screenWidth * 0.2125);
			mActivityLogo.setLayoutParams(lp);

			ViewGroup.LayoutParams lp1 = mActivityIntroLayout
					.getLayoutParams();
			lp1.height = (int) (screenWidth * 0.21875);
			mActivityIntroLayout.setLayoutParams(lp1);
		}
	}

	@Override
	public void setData(List<ActivityDetailEntity> data,boolean isRefresh) {
		if(isRefresh){
			list.clear();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public List<ActivityDetailEntity> getData() {
		return list;
	}

	@Override
	public void clearData() {
		// Empties the list in place and redraws the rows.
		list.clear();
		notifyDataSetChanged();
	}

}
