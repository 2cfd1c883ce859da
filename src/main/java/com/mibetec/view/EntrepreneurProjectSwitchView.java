/*
 * A three-tab switch bar, where each tab is a layout holding a label and a cursor image. Tapping a
 * tab restyles all labels and cursors, then reports the tab through OnSwitchViewClickListener as
 * ClickOne, ClickTwo or ClickThree. setCurrentPage restyles by index without notifying anyone.
 * notifyDataSetChanged resets the highlight to the first tab.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;

public class EntrepreneurProjectSwitchView extends RelativeLayout implements View.OnClickListener{
	
	private RelativeLayout mSwitchLatestLayout;
	private RelativeLayout mSwitchHotLayout;
	private RelativeLayout mSwitchScreeningLayout;
	private TextView mSwitchLatestText;
	private TextView mSwitchHotText;
	private TextView mSwitchScreeningText;
	private ImageView mSwitchLatestIconCursor;
	private ImageView mSwitchHotIconCursor;
	private ImageView mSwitchScreeningIconCursor;
	private Context context;
	
	private OnSwitchViewClickListener onSwitchViewClickListener;
	/**
	 * Identifies the tapped tab: ClickOne for the latest layout, ClickTwo for the hot layout and
	 * ClickThree for the screening layout.
	 */
	public enum SwitchViewClickType{
		ClickOne,
		ClickTwo,
		ClickThree,
	}
	public interface OnSwitchViewClickListener{
		void onSwitchViewClick(SwitchViewClickType clickType);
	}
	
	public EntrepreneurProjectSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}
	public EntrepreneurProjectSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	public EntrepreneurProjectSwitchView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.context = context; 
		LayoutInflater.from(context).inflate(R.layout.view_entrepreneur_project_switch_button, this);
		mSwitchLatestLayout=(RelativeLayout) findViewById(R.id.mSwitchLatestLayout);
		mSwitchHotLayout=(RelativeLayout) findViewById(R.id.mSwitchHotLayout);
		mSwitchScreeningLayout=(RelativeLayout) findViewById(R.id.mSwitchScreeningLayout);
		
		mSwitchLatestText=(TextView) findViewById(R.id.mSwitchLatestText);
		mSwitchHotText=(TextView) findViewById(R.id.mSwitchHotText);
		mSwitchScreeningText=(TextView) findViewById(R.id.mSwitchScreeningText);
		
		mSwitchLatestIconCursor=(ImageView) findViewById(R.id.mSwitchLatestIconCursor);
		mSwitchHotIconCursor=(ImageView) findViewById(R.id.mSwitchHotIconCursor);
		mSwitchScreeningIconCursor=(ImageView) findViewById(R.id.mSwitchScreeningIconCursor);
		
		// All three tabs share this view's onClick, which tells them apart by view id.
		mSwitchLatestLayout.setOnClickListener(this);
		mSwitchHotLayout.setOnClickListener(this);
		mSwitchScreeningLayout.setOnClickListener(this);
	};

	/**
	 * Only stores the listener; taps before this still restyle the tabs but are reported to no
	 * one.
	 */
	public void initData(OnSwitchViewClickListener onSwitchViewClickListener){
		this.onSwitchViewClickListener = onSwitchViewClickListener;
	}
	
	public boolean notifyDataSetChanged(){
		initSwitchViewOne();
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case restyles first and only then notifies, so the listener runs with the new tab
		// already highlighted.
		case R.id.mSwitchLatestLayout:
			initSwitchViewOne();
			if (onSwitchViewClickListener!=null) {
				onSwitchViewClickListener.onSwitchViewClick(SwitchViewClickType.ClickOne);
			}
			break;
		case R.id.mSwitchHotLayout:
			initSwitchViewTwo();
			if (onSwitchViewClickListener!=null) {
				onSwitchViewClickListener.onSwitchViewClick(SwitchViewClickType.ClickTwo);
			}
			break;
		case R.id.mSwitchScreeningLayout:
			initSwitchViewThree();
			if (onSwitchViewClickListener!=null) {
				onSwitchViewClickListener.onSwitchViewClick(SwitchViewClickType.ClickThree);
			}
			break;
		}
	}
	
	/**
	 * Highlights the first tab: its label turns color_04a6e9 and its cursor shows, while the other
	 * two labels turn color_9b9b9b and their cursors become GONE.
	 */
	private void initSwitchViewOne() {
		mSwitchLatestText.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
		mSwitchHotText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
		mSwitchScreeningText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
		mSwitchLatestIconCursor.setVisibility(View.VISIBLE);
		mSwitchHotIconCursor.setVisibility(View.GONE);
		mSwitchScreeningIconCursor.setVisibility(View.GONE);
	}
	/**
	 * Same pattern as initSwitchViewOne, with the second tab highlighted instead.
	 */
	private void initSwitchViewTwo() {
		mSwitchLatestText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
		mSwitchHotText.setTextColor(context.getResources().getColor(R.color.color_04a6e9));
		mSwitchScreeningText.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
		mSwitchLatestIconCursor.setVisibility(View.GONE);
		mSwitchHotIconCursor.setVisibility(View.VISIBLE);
		mSwitchScreeningIconCursor.setVisibility(View.GONE);
	}
	private void initSwitchViewThree() {
	}
	
	/**
	 * Maps a zero-based index to tab styling: 0 is the first tab, 1 the second and 2 the third.
	 * Any other value leaves the current look unchanged, and the listener is never called.
	 */
	public void setCurrentPage	(int currentPage){
		switch (currentPage) {
		case 0:
			initSwitchViewOne();
			break;
		case 1:
			initSwitchViewTwo();
			break;
		case 2:
			initSwitchViewThree();
			break;
		}
	}
}
