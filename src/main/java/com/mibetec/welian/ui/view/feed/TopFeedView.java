package com.mibetec.welian.ui.view.feed;

import com.mibetec.welian.R;
import android.view.LayoutInflater;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.TopFeedItem;

import java.util.ArrayList;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class TopFeedView extends LinearLayout {
	/**
	 * Room for five item views, matching the five ViewStub fields.
	 */
	TopFeedItemView[] itemViews = new TopFeedItemView[5];
	ArrayList<TopFeedItem> items;
	CommonBaseActivity activity;
	ViewStub[] stubs;
	ViewStub viewStub1;
	ViewStub viewStub2;
	ViewStub viewStub3;
	ViewStub viewStub4;
	ViewStub viewStub5;

	static {
		// Runs once when the class loads, before any constructor.
		fixHelper.fixfunchotfix(new int[]{2104, 2105, 2106, 2107});
		// Never runs; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	
	/**
	 * All three constructors end in the same initView(Context) call, whether the view is built in code or
	 * from XML.
	 */
	public TopFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
	}

	public TopFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public TopFeedView(Context context) {
		super(context);
		
		initView(context);
	}

	/**
	 * The row view of an index, inflated from its stub on first use.
	 */
	private TopFeedItemView getItemView(int index) {
		if (itemViews[index] == null && stubs[index] != null) {
			itemViews[index] = (TopFeedItemView) stubs[index].inflate();
		}
		return itemViews[index];
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.view_top_feed, this, true);
		viewStub1 = (ViewStub) findViewById(R.id.top_feed_stub1);
		viewStub2 = (ViewStub) findViewById(R.id.top_feed_stub2);
		viewStub3 = (ViewStub) findViewById(R.id.top_feed_stub3);
		viewStub4 = (ViewStub) findViewById(R.id.top_feed_stub4);
		viewStub5 = (ViewStub) findViewById(R.id.top_feed_stub5);
		stubs = new ViewStub[]{viewStub1, viewStub2, viewStub3, viewStub4, viewStub5};
	}

	/**
	 * Shows up to five items, one a row; rows past the items are hidden, and so is the view
	 * without items.
	 */
	public void refresh() {
		int count = items == null ? 0 : Math.min(items.size(), itemViews.length);
		setVisibility(count == 0 ? GONE : VISIBLE);
		for (int i = 0; i < itemViews.length; i++) {
			if (i < count) {
				TopFeedItemView view = getItemView(i);
				view.setData(activity, items.get(i));
				view.refresh();
			} else if (itemViews[i] != null) {
				itemViews[i].setVisibility(GONE);
			}
		}
	}

	/**
	 * Only stores the values; refresh shows them.
	 */
	public void setData(CommonBaseActivity activity, ArrayList<TopFeedItem> items) {
		this.activity = activity;
		this.items = items;
	}
}
