/*
 * Displays one list row with a large icon, a text label and an unread-count badge, driven by a
 * RowViewLeftBigHeadDescriptor. initData casts the descriptor and stores the listener.
 * notifyDataSetChanged then pushes the descriptor's fields into the views. A tap on the inner
 * layout reports the descriptor's rowType to the OnRowViewClickListener.
 */
package com.mibetec.view.row;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.entity.rowview.RowViewLeftBigHeadDescriptor;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.welian.R;

public class RowViewLeftBigHead extends RelativeLayout implements View.OnClickListener {
	private ImageView iconView;
	private TextView labelView;
	private TextView unreadLabelView;
	private LinearLayout layoutView;
	private RowViewLeftBigHeadDescriptor descriptor;
	private OnRowViewClickListener clickListener;

	public RowViewLeftBigHead(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RowViewLeftBigHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RowViewLeftBigHead(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.row_view_left_big_head, this);

		layoutView = (LinearLayout) this.findViewById(R.id.mLeftBigHeadLayout);
		iconView = (ImageView) this.findViewById(R.id.mLeftBigHeadImg);
		labelView = (TextView) this.findViewById(R.id.mLeftBigHeadText);
		unreadLabelView = (TextView) this.findViewById(R.id.mLeftBigHeadUnreadLabel);

	}

	/**
	 * block must be a RowViewLeftBigHeadDescriptor; any other BaseDescriptor subtype throws
	 * ClassCastException here.
	 */
	public void initData(BaseDescriptor block, OnRowViewClickListener listener) {
		this.descriptor = (RowViewLeftBigHeadDescriptor) block;
		this.clickListener = listener;
	}

	public boolean notifyDataSetChanged() {
		if (descriptor == null) {
			this.setVisibility(View.GONE);
			return false;
		}

		// A resource id of 0 means no icon. INVISIBLE rather than GONE keeps the icon's space, so
		// the label stays in the same position.
		if (descriptor.imgResId != 0) {
			iconView.setImageResource(descriptor.imgResId);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.INVISIBLE);
		}

		// An empty label leaves whatever text the view already had.
		if (!TextUtils.isEmpty(descriptor.textlabel)) {
			labelView.setText(descriptor.textlabel);
		}
		// The badge shows the count as plain text, so 3 becomes "3". Zero or a negative count
		// hides the badge.
		if(descriptor.unreadCount>0){
			unreadLabelView.setText(descriptor.unreadCount+"");
			unreadLabelView.setVisibility(VISIBLE);
		}else{
			unreadLabelView.setVisibility(GONE);
		}

		// Only rows marked clickable get the tap listener on the inner layout.
		if (descriptor.isRowClickable) {
			layoutView.setOnClickListener(this);
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mLeftBigHeadLayout:
			if (clickListener != null) {
				clickListener.onRowViewClick(descriptor.rowType);

			}
			break;
		}
	}

}
