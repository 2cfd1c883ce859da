/*
 * Shows a row with a left label, an avatar image on the right and an indicator image, bound from a
 * RowViewRightAvatarDescriptor. initData must come before notifyDataSetChanged. That method copies
 * the label, starts the avatar load through the shared ImageLoader, and follows the descriptor's
 * flags to make this view the click handler for the row layout and the avatar. onClick sorts the
 * taps by view id.
 */
package com.mibetec.view.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewRightAvatarDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RowViewWithRightAvatar extends LinearLayout implements View.OnClickListener{
	private RelativeLayout mSettingImageLayout;
	private ImageView mSettingSub;
	private ImageView mSettingImg;
	private TextView mSettingLabel;
	private RowViewRightAvatarDescriptor descriptor;
	private OnRowViewClickListener listener;

	@SuppressLint("NewApi")
	public RowViewWithRightAvatar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewWithRightAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewWithRightAvatar(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.row_view_right_img, this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingSub = (ImageView) findViewById(R.id.mSettingSub);
		mSettingImg = (ImageView) findViewById(R.id.mSettingImg);
		mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
	}
	
	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.descriptor = (RowViewRightAvatarDescriptor)d;
		this.listener = l;
	}
	
	/**
	 * Hides the row and returns false when no descriptor is set, and returns true otherwise. An
	 * empty label is made INVISIBLE, keeping its space, rather than being cleared.
	 */
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
        } 
		if(!TextUtils.isEmpty(descriptor.getLeftLabel())){
			mSettingLabel.setText(descriptor.getLeftLabel());
			mSettingLabel.setVisibility(View.VISIBLE);
		}else{
			mSettingLabel.setVisibility(View.INVISIBLE);
		}
		ImageLoader.getInstance().displayImage(descriptor.getImageUrl(),
				mSettingImg, MyApplication.mAvatarOptionsCircle);
		// On a row that is not clickable the indicator is set GONE so it takes no space, whereas
		// the left-avatar row keeps it INVISIBLE.
		if(descriptor.isRowClickable()){
			mSettingSub.setVisibility(View.VISIBLE);
			mSettingImageLayout.setOnClickListener(this);
		}else{
			mSettingSub.setVisibility(View.GONE);
		}
		if(descriptor.isAvatarClickable()){
			mSettingImg.setOnClickListener(this);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Layout taps report the descriptor's avatar row type and avatar taps report
		// RowType.ClickAvatar; with no listener both are ignored.
		switch (v.getId()) {
		case R.id.mSettingImageLayout:
			if(null != listener){
				listener.onRowViewClick(descriptor.getRowViewAvatarType());
			}
			break;
		case R.id.mSettingImg:
			if(null != listener){
				listener.onRowViewClick(RowType.ClickAvatar);
			}
			break;
		default:
			break;
		}
	}
		
}
