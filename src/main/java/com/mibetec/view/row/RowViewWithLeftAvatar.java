/*
 * Binds a RowViewLeftAvatarDescriptor to a row holding an avatar image, a name, a combined
 * position and unit line, and an indicator image that shows when the row is clickable. initData
 * stores the descriptor and listener. notifyDataSetChanged fills the views, starts the avatar load
 * through the shared ImageLoader, and makes this view the click handler for the row layout and,
 * when allowed, the avatar. onClick then tells the two apart by view id.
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
import com.mibetec.entity.rowview.RowViewLeftAvatarDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RowViewWithLeftAvatar extends LinearLayout implements View.OnClickListener{
	private RelativeLayout mSettingImageLayout;
	private ImageView mSettingSub;
	private ImageView mSettingImg;
	private TextView mSettingName;
	private TextView mSettingPositionAndUnit;
	private RowViewLeftAvatarDescriptor descriptor;
	private OnRowViewClickListener listener;

	@SuppressLint("NewApi")
	public RowViewWithLeftAvatar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewWithLeftAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewWithLeftAvatar(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Inflates into this view, so the children looked up next belong to this row's own layout.
	 */
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.row_view_avatar, this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingSub = (ImageView) findViewById(R.id.mSettingSub);
		mSettingImg = (ImageView) findViewById(R.id.mSettingImg);
		mSettingName = (TextView) findViewById(R.id.mSettingName);
		mSettingPositionAndUnit = (TextView) findViewById(R.id.mSettingPositionAndUnit);
	}
	
	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.descriptor = (RowViewLeftAvatarDescriptor)d;
		this.listener = l;
	}
	
	/**
	 * Hides the row and returns false when no descriptor is set; returns true otherwise.
	 */
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
        } 
		if(!TextUtils.isEmpty(descriptor.getName())){
			mSettingName.setText(descriptor.getName());
			mSettingName.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the empty name's space reserved in the layout.
			mSettingName.setVisibility(View.INVISIBLE);
		}
		ImageLoader.getInstance().displayImage(descriptor.getImageUrl(),
				mSettingImg, MyApplication.mAvatarOptionsCircle);
		// Joins the two values with two spaces when both are present, so position Manager and unit
		// Sales give "Manager  Sales". When only one is present, only that one shows. When neither
		// is present the line is cleared.
		if(!TextUtils.isEmpty(descriptor.getPosition()) && !TextUtils.isEmpty(descriptor.getUnit())){
			mSettingPositionAndUnit.setText(descriptor.getPosition() + "  " + descriptor.getUnit());
		}else if(!TextUtils.isEmpty(descriptor.getPosition()) && TextUtils.isEmpty(descriptor.getUnit())){
			mSettingPositionAndUnit.setText(descriptor.getPosition());
		}else if(TextUtils.isEmpty(descriptor.getPosition()) && !TextUtils.isEmpty(descriptor.getUnit())){
			mSettingPositionAndUnit.setText(descriptor.getUnit());
		}else if(TextUtils.isEmpty(descriptor.getPosition()) && TextUtils.isEmpty(descriptor.getUnit())){
			mSettingPositionAndUnit.setText("");
		}
		// The indicator and the row click go together: a clickable row shows the indicator and
		// reports taps, and any other row hides it but keeps its space.
		if(descriptor.isRowClickable()){
			mSettingSub.setVisibility(View.VISIBLE);
			mSettingImageLayout.setOnClickListener(this);
		}else{
			mSettingSub.setVisibility(View.INVISIBLE);
		}
		if(descriptor.isAvatarClickable()){
			// The avatar gets this listener and reports its taps as RowType.ClickAvatar.
			mSettingImg.setOnClickListener(this);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Row taps report the descriptor's avatar row type and avatar taps report a fixed type; a
		// null listener drops the tap.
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
