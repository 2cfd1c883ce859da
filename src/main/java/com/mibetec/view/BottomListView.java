/*
 * A RelativeLayout that inflates a list layout and appends a clickable footer, holding a title
 * label, below the list items. Callers supply an adapter through setAdapter, and a title plus an
 * item-click listener through initializeData. The title and listener are only stored and take
 * effect when notifyDataSetChanged runs, while footer taps go to the separately set
 * OnBtnClickListener.
 */
package com.mibetec.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.welian.R;

public class BottomListView extends RelativeLayout {

	/**
	 * 底部布局
	 */
	private View mFootLayout;

	private ListView mTitleList;
	// ******** 列表 footerView 中的标题 ********
	private TextView mTitleLabel;

	private AdapterView.OnItemClickListener listener;

	private String title;

	public BottomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public BottomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	public BottomListView(Context context) {
		super(context);
		initializeView(context);
	}

	private OnBtnClickListener onBtnClickListener;

	public OnBtnClickListener getOnBtnClickListener() {
		return onBtnClickListener;
	}

	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	private void initializeView(Context context) {

		LayoutInflater.from(context).inflate(R.layout.view_title_listview, this);

		// Inflated with no parent, so the footer stays detached until addFooterView puts it into
		// the list.
		mFootLayout = LayoutInflater.from(context).inflate(
				R.layout.texttview_item_footer, null);

		mTitleLabel = (TextView) mFootLayout.findViewById(R.id.mTitleLabel);

		mFootLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener is read at click time, so one set after construction still receives
				// taps; with none set, the tap is ignored.
				if (onBtnClickListener != null) {
					onBtnClickListener.onBtnClick();
				}
			}
		});

		mTitleList = (ListView) findViewById(R.id.mHeaderList);
		// The footer is attached during construction, before any adapter can be set through
		// setAdapter.
		mTitleList.addFooterView(mFootLayout);
	}

	public void initializeData(String title,
			AdapterView.OnItemClickListener listener) {
		this.title = title;
		this.listener = listener;
	}

	public boolean notifyDataSetChanged() {
		// An empty or null title leaves the label with whatever text it already shows.
		if (!TextUtils.isEmpty(title)) {
			mTitleLabel.setText(title);
		}
		mTitleList.setOnItemClickListener(listener);
		return true;
	}

	public void setAdapter(BaseAdapter adapter) {
		if (adapter != null) {
			mTitleList.setAdapter(adapter);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden footer takes no height at the end of the list.
	 */
	public void setBottomViewVisible(boolean isVisible) {
		if (isVisible)
			mFootLayout.setVisibility(View.VISIBLE);
		else
			mFootLayout.setVisibility(View.GONE);
	}
}
