package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;

public class ExpandableTextView extends TextView {

	// 默认的行数
	private static int defaultMaxLines;
	// 当前欲展示行数
	private int currentMaxLines = defaultMaxLines;
	private boolean expanded = false;
	private static int animationDuration;
	private OnClickListener clickListener;

	Bitmap expandIcon;
	Bitmap collapseIcon;
	int lineHeight;
	int collapsedHeight;

	static {
		fixHelper.fixfunchotfix(new int[]{1395, 1396, 1397, 1398});
		__clinit__();
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	static int access$000(ExpandableTextView view) {
		return view.currentMaxLines;
	}

	static int access$002(ExpandableTextView view, int maxLines) {
		view.currentMaxLines = maxLines;
		return maxLines;
	}

	static int access$100() {
		return defaultMaxLines;
	}

	static int access$200() {
		return animationDuration;
	}

	static View.OnClickListener access$300(ExpandableTextView view) {
		return view.clickListener;
	}

	static void __clinit__() {
		defaultMaxLines = 3;
		animationDuration = 20;
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context, attrs);
	}

	@Override
	public native void setOnClickListener(OnClickListener l);

	@Override
	protected native void onDraw(Canvas canvas);

	/**
	 * 初始化
	 */
	private native void a(Context context, AttributeSet attrs);

	@Override
	public native void setMaxLines(int maxlines);

}
