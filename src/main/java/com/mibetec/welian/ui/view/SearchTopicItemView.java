/*
 * Shows one topic search result, holding cover, icon, title, summary and count views plus the
 * bound TopicBean and keyword. Every constructor passes the context to a native setup method, and
 * binding and refresh are native methods too.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

public class SearchTopicItemView extends RelativeLayout {

	private Context context;
	private String keyword;

	private ImageView coverView;
	private ImageView iconView;
	private TextView titleView;
	private TextView summaryView;
	private TextView countView;

	private TopicBean topic;

	static {
		// Runs once when the class loads, before the first row is built.
		fixHelper.fixfunchotfix(new int[]{3020, 3021, 3022, 3023});
		// Never true; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public SearchTopicItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context);
	}

	public SearchTopicItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context);
	}

	public SearchTopicItemView(Context context) {
		super(context);
		a(context);
	}

	private native void a(Context context);

	private native void a(TopicBean topicBean);

	public native void a(TopicBean topicBean, String keyword);

	public native boolean a();
}
