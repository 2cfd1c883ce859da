package com.mibetec.welian.ui.view.feed;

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
	 * All three constructors end in the same a(Context) call, whether the view is built in code or
	 * from XML.
	 */
	public TopFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		a(context);
	}

	public TopFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		a(context);
	}

	public TopFeedView(Context context) {
		super(context);
		
		a(context);
	}

	private native TopFeedItemView a(int index);

	private native void a(Context context);

	public native void a();

	public native void a(CommonBaseActivity activity, ArrayList<TopFeedItem> items);
}
