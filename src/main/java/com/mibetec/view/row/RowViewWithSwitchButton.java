/*
 * Binds a RowViewSwitchButtonDescriptor to a row with a label and a SwitchCompat, and reports two
 * kinds of events. A tap on the whole row goes to the OnRowViewClickListener as
 * RowType.SettingRemind, and switch changes go to an OnSwitchButtonChangedListener. The checked
 * listener is set once in initViews, and the row click is set only when initData receives a
 * non-null listener. notifyDataSetChanged then sets the label and the switch from the descriptor.
 */
package com.mibetec.view.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewSwitchButtonDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnSwitchButtonChangedListener;
import android.support.v7.widget.SwitchCompat;
import com.mibetec.welian.R;

/**
 * A labelled row with a SwitchCompat whose shown state is the inverse of the descriptor's checked
 * flag.
 */
public class RowViewWithSwitchButton extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private TextView mSettingLabel;
	private SwitchCompat mSettingSwitchButton;
	private RowViewSwitchButtonDescriptor descriptor;
	private OnRowViewClickListener listener;
	private OnSwitchButtonChangedListener changedListener;

	public RowViewWithSwitchButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewWithSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewWithSwitchButton(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.row_view_right_switchbutton, this);
		mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
		mSettingSwitchButton = (SwitchCompat) findViewById(R.id.mSettingSwitchButton);
		mSettingSwitchButton.setOnCheckedChangeListener(this);
	}
	
	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.descriptor = (RowViewSwitchButtonDescriptor)d;
		this.listener = l;
		// The row gets this view as click handler only when the listener passed here is non-null.
		if (l != null) {
			setOnClickListener(this);
		}
	}
	
	public void setOnSwitchButtonChanged(OnSwitchButtonChangedListener l){
		this.changedListener = l;
	}
	
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
        } 
		if(!TextUtils.isEmpty(descriptor.getLeftLabel())){
			mSettingLabel.setText(descriptor.getLeftLabel());
		}else{
			mSettingLabel.setText("");
		}
		// When this call changes the switch's state, SwitchCompat invokes onCheckedChanged, which
		// passes the change on to changedListener if one is set.
		if(descriptor.isChecked()){
			mSettingSwitchButton.setChecked(false);
		}else{
			mSettingSwitchButton.setChecked(true);
		}
		return flag;
	}
	
	@Override
	public void onClick(View v) {
		listener.onRowViewClick(RowType.SettingRemind);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(changedListener != null){
			changedListener.onSwitchButtonChanged(!isChecked);
		}
	}
		
}
