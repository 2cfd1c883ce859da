/*
 * Shows a row whose only content is one centered label, filled from a RowViewOneTextDescriptor,
 * that can report taps to an OnRowViewClickListener. Callers pass the descriptor and listener
 * through initData, then call notifyDataSetChanged to copy the label into the inflated TextView
 * and attach the click handler. onClick forwards the descriptor's row type.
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
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;

/**
 * 中央有一个Label Text的条目
 */

public class RowViewOneCenterText extends RelativeLayout implements View.OnClickListener{
	private RelativeLayout mSettingImageLayout;
	private TextView mSettingLabel;
	private RowViewOneTextDescriptor descriptor;
	private OnRowViewClickListener listener;

	public RowViewOneCenterText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public RowViewOneCenterText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public RowViewOneCenterText(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Inflates the layout with this view as parent, so the children attach directly under the row,
	 * then caches the two children that later methods use.
	 */
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.row_view_center_text, this);
		mSettingImageLayout = (RelativeLayout) findViewById(R.id.mSettingImageLayout);
		mSettingLabel = (TextView) findViewById(R.id.mSettingLabel);
	}
	
	public void initData(BaseDescriptor d, OnRowViewClickListener l) {
		this.descriptor = (RowViewOneTextDescriptor)d;
		this.listener = l;
	}
	
	/**
	 * Hides the row and returns false when initData has not supplied a descriptor; otherwise
	 * returns true. A null or empty label is replaced by an empty string, so a reused row shows no
	 * earlier text.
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
		if(descriptor.isRowClickable()){
			mSettingImageLayout.setOnClickListener(this);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		listener.onRowViewClick(descriptor.getRowType());
	}
		
}
