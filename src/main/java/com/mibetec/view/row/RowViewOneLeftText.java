/*
 * Shows a row with one label on its left, filled from a RowViewOneTextDescriptor. Unlike the
 * centered row it takes no listener and attaches no click handler; initData stores the descriptor,
 * and notifyDataSetChanged copies its getCenterLabel value into the TextView.
 */
package com.mibetec.view.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewOneTextDescriptor;
import com.mibetec.welian.R;

/**
 * 左侧有一个Label Text的条目
 */

public class RowViewOneLeftText extends RelativeLayout {
	private RelativeLayout mSettingImageLayout;
	private TextView mSettingLabel;
	private RowViewOneTextDescriptor descriptor;

	public RowViewOneLeftText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewOneLeftText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewOneLeftText(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.row_view_left_text, this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
	}
	
	public void initData(BaseDescriptor d) {
		this.descriptor = (RowViewOneTextDescriptor)d;
	}
	
	/**
	 * Hides the row and returns false if initData gave no descriptor; otherwise sets the label,
	 * using an empty string when getCenterLabel is null or empty, and returns true.
	 */
	public boolean notifyDataSetChanged() {
		boolean flag = true;
		if (descriptor == null) {
			setVisibility(View.GONE);
			return false;
        } 
		if(!TextUtils.isEmpty(descriptor.getCenterLabel())){
			mSettingLabel.setText(descriptor.getCenterLabel());
		}else{
			mSettingLabel.setText("");
		}
		return flag;
	}
		
}
