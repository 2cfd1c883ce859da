/*
 * Shows a title bar with a back area and a two-button toggle, and forwards taps to an optional
 * listener. A tap on either toggle button first restyles both buttons through switchState, then
 * calls the matching listener method. A tap on the back area only calls clickBackBtn. initData
 * stores the back title and the listener, and every listener call is skipped while no listener is
 * set.
 */
package com.mibetec.view.toptitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class TopTitleCenterSwitchView extends TopView implements View.OnClickListener  {

	private TextView mTopLeftBtn;
	private LinearLayout mLeftLabel;
	private Button mMobileContactsBtn, mWechatBtn;
	private ImageView mTopLeftBtnImg;
	private Context context;
	private TopTitleCenterSwitchClickListener listener;
	/**
	 * Starts as Left; only setSwitchState writes it.
	 */
	public SwitchState switchState = SwitchState.Left;
	private String backTitle;

	public static interface TopTitleCenterSwitchClickListener {
		public void clickLeftSwitchBtn();
		public void clickRightSwitchBtn();
		public void clickBackBtn();
	}
	
	public static enum SwitchState{
		Left, Right
	}
	
	public TopTitleCenterSwitchView(Context context) {
		super(context);
		initViews(context);
	}

	public TopTitleCenterSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TopTitleCenterSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * Keeps the context because switchState reads its colours through the context's resources.
	 */
	private void initViews(Context context){
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_top_title_mobile_wechat, this);
		mTopLeftBtn = (TextView) findViewById(R.id.mTopLeftBtn);
		mTopLeftBtnImg = (ImageView) findViewById(R.id.mTopLeftBtnImg);
		mLeftLabel = (LinearLayout) findViewById(R.id.mLeftLabel);
		mMobileContactsBtn = (Button) findViewById(R.id.mMobileContactsBtn);
		mWechatBtn = (Button) findViewById(R.id.mWechatBtn);
		// Only the back area and the two toggle buttons get click handlers.
		mLeftLabel.setOnClickListener(this);
		mMobileContactsBtn.setOnClickListener(this);
		mWechatBtn.setOnClickListener(this);
	}
	
	public void initData(String backTitle, TopTitleCenterSwitchClickListener listener){
		this.backTitle = backTitle;
		this.listener = listener;
	}
	
	public void notifyDataSetChanged() {
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mLeftLabel:
			if (listener != null)
				listener.clickBackBtn();
			break;
		case R.id.mMobileContactsBtn:
			switchState(SwitchState.Left);
			if (listener != null)
				listener.clickLeftSwitchBtn();
			break;
		case R.id.mWechatBtn:
			switchState(SwitchState.Right);
			if (listener != null)
				listener.clickRightSwitchBtn();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Restyles the pair so one button looks selected. Left gives the first button white text on
	 * the blue left-corner background, and the second button color_04a6e9 text on a transparent
	 * background; Right mirrors this.
	 */
	public void switchState(SwitchState switchState) {
		switch (switchState) {
		case Left:
			mMobileContactsBtn.setTextColor(context.getResources().getColor(
					R.color.white));
			mMobileContactsBtn.setBackgroundResource(R.drawable.rectangle_left_corner_bg_blue);
			mWechatBtn.setTextColor(context.getResources().getColor(
					R.color.color_04a6e9));
			mWechatBtn.setBackgroundResource(R.drawable.rectangle_right_corner_bg_transparent);
			break;
		case Right:
			mMobileContactsBtn.setTextColor(context.getResources().getColor(
					R.color.color_04a6e9));
			mMobileContactsBtn.setBackgroundResource(R.drawable.rectangle_left_corner_bg_transparent);
			mWechatBtn.setTextColor(context.getResources().getColor(
					R.color.white));
			mWechatBtn.setBackgroundResource(R.drawable.rectangle_right_corner_bg_blue);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Records the state only; it changes no button style.
	 */
	public void setSwitchState(SwitchState switchState){
		this.switchState = switchState;
	}
}
