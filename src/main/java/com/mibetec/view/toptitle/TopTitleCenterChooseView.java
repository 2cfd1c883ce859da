/*
 * Renders a title bar with optional left and right text buttons and a clickable centre label with
 * an arrow icon, all driven by a descriptor. The caller passes the descriptor and a listener to
 * initData, then calls notifyDataSetChanged to copy the descriptor's labels and popup flag into
 * the views. Clicks reach the listener as ChooseLeft, ChooseCenter or ChooseRight. A centre click
 * also flips the descriptor's popup flag and the arrow, so the descriptor is mutable state shared
 * by the caller and the view.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.toptitle.TopTitleCenterChooseDescriptor;
import com.mibetec.itf.OnTopTitleCenterClickListener;
import com.mibetec.welian.R;

public class TopTitleCenterChooseView extends TopView implements View.OnClickListener {
	
	private TopTitleCenterChooseDescriptor descriptor;
	private TextView mTopLeftBtn;
	private ImageView mChangeImg;
	private TextView mTopRightBtn;
	private TextView mTopCenterLabel;
	private RelativeLayout mTopCenterLayout;
	private OnTopTitleCenterClickListener listener;

	public TopTitleCenterChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TopTitleCenterChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TopTitleCenterChooseView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates the layout with this view as its parent, so the lookups below search its
		// children; every constructor runs this.
		LayoutInflater.from(context).inflate(R.layout.view_top_center_choose, this);
		mTopLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
		mChangeImg = (ImageView) findViewById(R.id.mChangeImg);
		mTopRightBtn = (TextView) findViewById(R.id.mTopRightBtn);
		mTopCenterLabel = (TextView) findViewById(R.id.mTopCenterLabel);
		mTopCenterLayout = (RelativeLayout) findViewById(R.id.mTopCenterLayout);
		
		mTopLeftBtn.setOnClickListener(this);
		mTopRightBtn.setOnClickListener(this);
		mTopCenterLayout.setOnClickListener(this);
	}

	/**
	 * Only stores the two references; nothing changes on screen until notifyDataSetChanged.
	 * onClick dereferences both, so this call must come before the first tap.
	 */
	public void initData(TopTitleCenterChooseDescriptor descriptor, OnTopTitleCenterClickListener listener) {
		this.descriptor = descriptor;
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		// With no descriptor the whole bar is hidden.
		if(descriptor == null){
			setVisibility(View.GONE);
		}else{
			if(!TextUtils.isEmpty(descriptor.getLeftLabel())){
				mTopLeftBtn.setText(descriptor.getLeftLabel());
				mTopLeftBtn.setVisibility(View.VISIBLE);
			}else{
				mTopLeftBtn.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(descriptor.getCenterLabel())){
				mTopCenterLabel.setText(descriptor.getCenterLabel());
				mTopCenterLabel.setVisibility(View.VISIBLE);
			}else{
				mTopCenterLabel.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(descriptor.getRightLabel())){
				mTopRightBtn.setText(descriptor.getRightLabel());
				mTopRightBtn.setVisibility(View.VISIBLE);
			}else{
				// An empty right label uses INVISIBLE rather than GONE, so the button keeps its
				// space in the layout.
				mTopRightBtn.setVisibility(View.INVISIBLE);
			}
			if(descriptor.isOpenPopupWindow()){
				mChangeImg.setImageResource(R.drawable.home_picture_add_dropup);
			}else{
				mChangeImg.setImageResource(R.drawable.home_picture_add_dropdownpng);
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mTopLeftBtn:
			listener.onTopTitleCenterClick(TopTitleCenterChooseDescriptor.TopTitleCenterClickType.ChooseLeft);
			break;
		case R.id.mTopCenterLayout:
			// Example: with the flag false, a tap shows the drop-up icon, sets the flag true, then
			// sends ChooseCenter, so the listener already sees the new flag.
			if(descriptor.isOpenPopupWindow()){
				mChangeImg.setImageResource(R.drawable.home_picture_add_dropdownpng);
				descriptor.setOpenPopupWindow(false);
			}else{
				mChangeImg.setImageResource(R.drawable.home_picture_add_dropup);
				descriptor.setOpenPopupWindow(true);
			}
			listener.onTopTitleCenterClick(TopTitleCenterChooseDescriptor.TopTitleCenterClickType.ChooseCenter);
			break;
		case R.id.mTopRightBtn:
			listener.onTopTitleCenterClick(TopTitleCenterChooseDescriptor.TopTitleCenterClickType.ChooseRight);
			break;
		default:
			break;
		}
	}

}
