/*
 * Shows one top-feed entry as a clickable row with a small icon and a title. setData only stores
 * the entry and the activity, and refresh draws them. A tap opens the entry's link through
 * LinksJumpUtil, using whatever setData stored last.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.datasource.net.bean.resp.TopFeedItem;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class TopFeedItemView extends LinearLayout {
	ImageView imageView;
	TextView titleView;
	/**
	 * Set by setData. refresh draws this entry, and the click handler reads its link.
	 */
	TopFeedItem item;
	Context context;
	/**
	 * Passed to LinksJumpUtil when the row is clicked. It stays null until setData is called.
	 */
	CommonBaseActivity activity;
	
	public TopFeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
	}

	public TopFeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public TopFeedItemView(Context context) {
		super(context);
		
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.recycler_bg);
		
		LayoutInflater.from(context).inflate(R.layout.view_top_feed_item, this);
		imageView = (ImageView) findViewById(R.id.imageView);
		titleView = (TextView) findViewById(R.id.titleView);
		
		// The listener reads activity and item when the tap happens, not when it is created, so a
		// later setData changes where the tap leads.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinksJumpUtil.startNativePageOrWebDetail(activity, item.link);
			}
		});
	}
	
	public void setData(CommonBaseActivity activity, TopFeedItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	public void refresh() {
		// A null entry hides the row completely instead of showing empty views.
		if (item == null) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			
			// The URL goes through ALiYunPictureSizeUtil.getIcon with 20 and 20 before loading,
			// and the loading drawable is the placeholder.
			ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(item.imageUrl, 20, 20), imageView, R.drawable.magicbox_image_loading);
			// The load call still runs when the URL is empty, but the icon is then hidden, so the
			// title takes the row on its own.
			imageView.setVisibility(TextUtils.isEmpty(item.imageUrl) ? View.GONE : View.VISIBLE);
			titleView.setText(StringUtils.getText(item.title));
		}
	}
}
