package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.SearchLinkResp;

import java.io.Serializable;

/**
 * Search result group row. All three constructors end in the same setup call, so inflated and
 * code-built instances match.
 */
public class SearchGlobalItemGroupView extends LinearLayout {

	/**
	 * Package-private because the click listeners in this package read it when a click arrives.
	 */
	Context context;

	private GroupPair item;

	static {
		// Runs once when the class loads, before any instance exists or any native method can run.
		fixHelper.fixfunchotfix(new int[]{2123, 2124, 2125, 2126, 2127, 2128, 2129, 2130, 2131, 2132, 2133});
		// Never true; only keeps a reference to Exists2.
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public SearchGlobalItemGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		a(context);
	}

	public SearchGlobalItemGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context);
	}

	public SearchGlobalItemGroupView(Context context) {
		super(context);
		a(context);
	}

	private native void a(Context context);

	public native boolean a(SearchLinkResp searchLinkResp, String keyword);

	public native boolean b(SearchLinkResp searchLinkResp, String keyword);

	public native boolean c(SearchLinkResp searchLinkResp, String keyword);

	public native boolean d(SearchLinkResp searchLinkResp, String keyword);

	public native boolean e(SearchLinkResp searchLinkResp, String keyword);

	public native boolean f(SearchLinkResp searchLinkResp, String keyword);

	public native boolean g(SearchLinkResp searchLinkResp, String keyword);

	public native boolean h(SearchLinkResp searchLinkResp, String keyword);

	public native boolean i(SearchLinkResp searchLinkResp, String keyword);

	@Override
	public native boolean onInterceptTouchEvent(MotionEvent ev);

	public class GroupPair implements Serializable {
		public String key;
		public String value;

		/**
		 * This is an inner class, not a static one, so each pair keeps a reference to the view
		 * that created it.
		 */
		public GroupPair(String key, String value) {
            this.key = key;
            this.value = value;
        }
	}
}
