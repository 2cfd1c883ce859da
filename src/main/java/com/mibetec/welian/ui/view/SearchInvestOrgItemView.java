/*
 * Shows one investment organization search result built from a FinancingTag and a keyword, with
 * views for logo, name, position, unit, summary and tags. Every constructor passes the context to
 * a native setup method, and data setting, refresh and first-item or other-item styling are native
 * as well.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;

public class SearchInvestOrgItemView extends RelativeLayout {

	private Context context;
	private String keyword;

	private View rootView;
	private ImageView logoView;
	private TextView nameView;
	private TextView positionView;
	private TextView unitView;
	private TextView summaryView;

	private LinearLayout tagLayout;

	/**
	 * Same FinancingTag type that FinancingTagClickListener opens by url.
	 */
	private FinancingTag org;

	static {
		// Runs once when the class loads, before the first row is built.
		fixHelper.fixfunchotfix(new int[]{492, 493, 494, 495, 496, 497});
		// Never true; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public SearchInvestOrgItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context);
	}

	public SearchInvestOrgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context);
	}

	public SearchInvestOrgItemView(Context context) {
		super(context);
		a(context);
	}

	private native void a(Context context);

	private native void a(FinancingTag financingTag);

	public native void setData(FinancingTag financingTag, String keyword);

	public native boolean refresh();

	public native void showAsFirstItem();

	public native void showAsOtherItem();
}
