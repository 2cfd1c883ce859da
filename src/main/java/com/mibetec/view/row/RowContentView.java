/*
 * Holds a vertical LinearLayout inside the ScrollView and turns each GroupViewDescriptor into a
 * RowGroupView child of it. The click, text and switch listeners are kept here and handed to each
 * row as it is built. Because of this, the text and switch listener setters have to be called
 * before bindData for the rows to receive them.
 */
package com.mibetec.view.row;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mibetec.entity.GroupViewDescriptor;
import com.mibetec.itf.OnSwitchButtonChangedListener;
import com.mibetec.itf.OnRowViewClickListener;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.utility.ScreenUtils;

import java.util.ArrayList;

/**
 * Scrollable vertical list of rows, one RowGroupView per GroupViewDescriptor, rebuilt in full on
 * every bindData().
 */
public class RowContentView extends ScrollView {

	private Context context;
	private ArrayList<GroupViewDescriptor> descriptors;
	private LinearLayout container;
	/**
	 * Shared by every row that asks for a top gap: full width, wrap-content height, and a 10dp top
	 * margin.
	 */
	private LinearLayout.LayoutParams itemParams;
	private OnRowViewClickListener rowClickListener;
	private OnTextChangedListener textChangedListener;
	private OnSwitchButtonChangedListener changedListener;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RowContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RowContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RowContentView(Context context) {
		super(context);
		initView(context);
	}

	public OnSwitchButtonChangedListener getChangedListener() {
		return changedListener;
	}

	public void setChangedListener(OnSwitchButtonChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	public OnTextChangedListener getOnTextChangedListener() {
		return textChangedListener;
	}

	public void setOnTextChangedListener(
			OnTextChangedListener textChangeListener) {
		this.textChangedListener = textChangeListener;
	}

	private void initView(Context context) {
		// The container is the ScrollView's one direct child, since a ScrollView accepts only one.
		// All rows are added to the container instead.
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);
		this.context = context;
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = ScreenUtils.dp2px(context, 10.0F);
	}

	/**
	 * 设置数据及监听器
	 */
	public void setData(ArrayList<GroupViewDescriptor> descriptors,
			OnRowViewClickListener rowClickListener) {
		this.descriptors = descriptors;
		this.rowClickListener = rowClickListener;
	}

	/**
	 * 显示数据
	 */
	public boolean bindData() {
		// A null list leaves any existing rows in place and returns false. An empty list clears
		// the container and returns true.
		if (descriptors == null) {
			return false;
		}
		container.removeAllViews();
		for (int index = 0; index < descriptors.size(); index++) {
			GroupViewDescriptor currentRowView = descriptors.get(index);
			// Each row gets its descriptor, click listener, text listener and switch listener,
			// then notifyDataSetChanged, all before it is added to the container.
			RowGroupView rowItemView = new RowGroupView(context);
			rowItemView.initData(currentRowView, rowClickListener);
			rowItemView.setOnTextChangedListener(textChangedListener);
			rowItemView.setChangedListener(changedListener);
			rowItemView.notifyDataSetChanged();
			// Rows with the flag set are added using the shared 10dp-top-margin params. The others
			// fall back to the container's default params.
			if (currentRowView.isSetTopMargin()) {
				container.addView(rowItemView, itemParams);
			} else {
				container.addView(rowItemView);
			}
		}
		return true;
	}
}
