/*
 * Shows one titled section of global search results, with a title, a "more" view and left and
 * right linear layouts to hold rows. Every constructor passes the context to a native setup
 * method, and the other public methods are native as well, including the one that takes a
 * GroupPair and a click listener.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

public class SearchGlobalItemView extends RelativeLayout {

	private Context context;

	TextView titleView;
	TextView moreView;
	LinearLayout leftLayout;
	LinearLayout rightLayout;

	static {
		// Runs once when the class loads, before the first instance is built.
		fixHelper.fixfunchotfix(new int[]{1768, 1769, 1770, 1771});
		// Never true; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public SearchGlobalItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context);
	}

	public SearchGlobalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context);
	}

	public SearchGlobalItemView(Context context) {
		super(context);
		a(context);
	}

	private native void a(Context context);

	public native void a();

	public native void a(View view);

	public native void a(SearchGlobalItemGroupView.GroupPair groupPair, View.OnClickListener listener);

}
