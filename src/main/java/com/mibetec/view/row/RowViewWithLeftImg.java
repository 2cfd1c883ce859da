/*
 * Displays one settings-style list row: an optional left icon, a main label, an unread label, a
 * right label parsed as HTML, a sub-arrow, and a reminder image that can also carry a
 * certification state. initData casts and stores the descriptor and listener, and
 * notifyDataSetChanged applies its fields in a fixed order. The authPhone step comes last, so it
 * can override the reminder image and the right label set earlier. Taps on the clickable layout
 * report the descriptor's row type to the OnRowViewClickListener.
 */
package com.mibetec.view.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewWithImgDescriptor;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;

public class RowViewWithLeftImg extends LinearLayout implements View.OnClickListener {

	private ImageView iconView;
	private ImageView newRemindView;
	private TextView labelView;
	private TextView leftLabelView;
	private TextView rightLabelView;
	private TextView unreadLabelView;
	private RowViewWithImgDescriptor descriptor;
	private OnRowViewClickListener clickListener;
	private RelativeLayout clickableLayout;
	private ImageView subArrowView;

	@SuppressLint("NewApi")
	public RowViewWithLeftImg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RowViewWithLeftImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RowViewWithLeftImg(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.row_view_left_img, this);
		clickableLayout = (RelativeLayout) this
				.findViewById(R.id.mSettingImageLayout);
		iconView = (ImageView) this.findViewById(R.id.mSettingImg);
		subArrowView = (ImageView) this.findViewById(R.id.mSettingSub);
		newRemindView = (ImageView) this.findViewById(R.id.mSettingNewRemind);
		labelView = (TextView) this.findViewById(R.id.mSettingLabel);
		leftLabelView = (TextView) this.findViewById(R.id.mSettingLeftLabel);
		rightLabelView = (TextView) this.findViewById(R.id.mSettingRightLabel);
		unreadLabelView = (TextView) this.findViewById(R.id.mSettingUnread);
		
	}

	/**
	 * block must be a RowViewWithImgDescriptor, or the cast throws ClassCastException.
	 */
	public void initData(BaseDescriptor block, OnRowViewClickListener listener) {
		this.descriptor = (RowViewWithImgDescriptor) block;
		this.clickListener = listener;
	}

	public boolean notifyDataSetChanged() {
		if (descriptor == null) {
			this.setVisibility(View.GONE);
			return false;
		}

		if (descriptor.getImageResId() != 0) {
			iconView.setImageResource(descriptor.getImageResId());
			iconView.setVisibility(View.VISIBLE);
		} else {
			// Without an icon, the label gets new wrap-content RelativeLayout params with zero
			// margins. This replaces its params from the XML layout, so any margins and
			// positioning rules defined there are dropped.
			iconView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			labelView.setLayoutParams(params);
		}

		// An empty label is cleared to "" so a rebind does not keep stale text.
		if (!TextUtils.isEmpty(descriptor.getDisplayLabel())) {
			labelView.setText(descriptor.getDisplayLabel());
		} else {
			labelView.setText("");
		}
		if (!TextUtils.isEmpty(descriptor.getUnreadLabel())) {
			unreadLabelView.setText(descriptor.getUnreadLabel());
			unreadLabelView.setVisibility(VISIBLE);
		} else {
			unreadLabelView.setVisibility(GONE);
		}
		// The background and text colour are applied only when non-zero; 0 keeps the view's
		// current values. The label text goes through Html.fromHtml, so markup in it is rendered
		// rather than shown literally.
		if (!TextUtils.isEmpty(descriptor.getRightLabel())
				) {
			if(descriptor.getRightLableBG()!=0){
				rightLabelView.setBackgroundResource(descriptor.getRightLableBG());
			}
			if(descriptor.getRightLabelColor()!=0){
				rightLabelView.setTextColor(descriptor.getRightLabelColor());
			}
			rightLabelView.setText(Html.fromHtml(descriptor.getRightLabel()));
			rightLabelView.setVisibility(VISIBLE);
		} else {
			rightLabelView.setVisibility(GONE);
		}

		if (descriptor.isRowClickable()) {
			subArrowView.setVisibility(View.VISIBLE);
			clickableLayout.setOnClickListener(this);
		} else {
			// 8 is the value of View.GONE.
			subArrowView.setVisibility(8);
		}

		

		// Sets the reminder image from its flag, but the authPhone block below can show it again
		// with a different drawable.
		if (descriptor.isSetRemindVisible()) {
			newRemindView.setVisibility(View.VISIBLE);
		} else {
			newRemindView.setVisibility(View.GONE);
		}
		
		
		// When authPhone is 1 or 0, the reminder image shows one of two certification drawables,
		// the right label's text moves to the left label, and the right label is hidden. For
		// example, authPhone 0 shows the failed drawable even when the remind flag is false. Any
		// other value leaves the earlier settings unchanged.
		if (descriptor.getAuthPhone() == 1) {
			newRemindView.setImageResource(R.drawable.me_renzheng_certification_bg);
			newRemindView.setVisibility(View.VISIBLE);
			leftLabelView.setText(descriptor.getRightLabel());
			leftLabelView.setVisibility(View.VISIBLE);
			rightLabelView.setVisibility(View.GONE);
		} else if (descriptor.getAuthPhone() == 0) {
			newRemindView.setImageResource(R.drawable.me_renzheng_phone_failed_bg);
			newRemindView.setVisibility(View.VISIBLE);
			leftLabelView.setText(descriptor.getRightLabel());
			leftLabelView.setVisibility(View.VISIBLE);
			rightLabelView.setVisibility(View.GONE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mSettingImageLayout:
			if (clickListener != null) {
				clickListener.onRowViewClick(descriptor.getRowType());

			}
			break;
		}
	}
	
	/**
	 * Hides the arrow until the next notifyDataSetChanged, which shows it again for a clickable
	 * row.
	 */
	public void hideSubArrow(){
		this.subArrowView.setVisibility(View.GONE);
	}

}
