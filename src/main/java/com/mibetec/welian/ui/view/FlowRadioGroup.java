package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.ali.fixHelper;

/**
 * 流式布局+RadioGroup
 */
public class FlowRadioGroup extends RadioGroup {
	static {
		fixHelper.fixfunchotfix(new int[]{377, 378});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

	@Override
	protected native void onLayout(boolean changed, int l, int t, int r, int b);

}
