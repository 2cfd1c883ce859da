package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class ExpandableTextView$1 implements android.view.View.OnClickListener {

	final ExpandableTextView textView;

	static {
		fixHelper.fixfunchotfix(new int[]{110, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	ExpandableTextView$1(ExpandableTextView expandabletextview) {
		textView = expandabletextview;
	}

	@Override
	public native void onClick(View view);
}
