/*
 * A TabHost that, after each switch made through setCurrentTab, passes the new tab index to one
 * optional listener.
 */
package com.mibetec.welian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class InvestorTabHost extends TabHost {
	private OnTabSelectedListener mListener;

	public InvestorTabHost(Context context) {
		super(context);
	}

	public InvestorTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {
		super.setCurrentTab(index);
		// The listener runs only after the superclass has switched, so the tab is already current
		// when it is told; with no listener this behaves like a plain TabHost.
		if (mListener != null) {
			mListener.onTabSelectedListener(index);
		}

	}

	public void setOnTabSelectedListener(OnTabSelectedListener sl) {
		// Registering replaces any earlier listener, and passing null stops the notifications.
		mListener = sl;
	}

	public interface OnTabSelectedListener {
		public void onTabSelectedListener(int index);
	}

}
