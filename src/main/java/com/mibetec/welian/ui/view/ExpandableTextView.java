package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.animation.ObjectAnimator;

import com.ali.fixHelper;
import com.mibetec.welian.R;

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

	static int getCurrentMaxLines(ExpandableTextView view) {
		return view.currentMaxLines;
	}

	static int setCurrentMaxLines(ExpandableTextView view, int maxLines) {
		view.currentMaxLines = maxLines;
		return maxLines;
	}

	static int getDefaultMaxLines() {
		return defaultMaxLines;
	}

	static int getAnimationDuration() {
		return animationDuration;
	}

	static View.OnClickListener getClickListener(ExpandableTextView view) {
		return view.clickListener;
	}

	static void __clinit__() {
		defaultMaxLines = 3;
		animationDuration = 20;
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * The view's own listener folds and unfolds the text; a listener set from outside runs after it.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	/**
	 * Draws the unfold arrow while the text is folded and the fold arrow while it is open, at the
	 * bottom right, only when the text is longer than the folded lines.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (fullLineCount() > defaultMaxLines) {
			Bitmap icon = expanded ? collapseIcon : expandIcon;
			if (icon != null) {
				canvas.drawBitmap(icon, getWidth() - getPaddingRight() - icon.getWidth(),
						getHeight() - getPaddingBottom() - icon.getHeight(), null);
			}
		}
	}

	/**
	 * 初始化
	 */
	private void initView(Context context, AttributeSet attrs) {
		expandIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_text_expand);
		collapseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_text_collapse);
		lineHeight = getLineHeight();
		collapsedHeight = lineHeight * defaultMaxLines;
		setMaxLines(defaultMaxLines);
		super.setOnClickListener(new ExpandClickListener(this));
	}

	/**
	 * Lines the whole text takes at the view's width, folded or not.
	 */
	int fullLineCount() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (width <= 0) {
			return getLineCount();
		}
		return new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
	}

	@Override
	public void setMaxLines(int maxlines) {
		currentMaxLines = maxlines;
		expanded = maxlines > defaultMaxLines;
		super.setMaxLines(maxlines);
	}

	static class ExpandClickListener implements android.view.View.OnClickListener {

		final ExpandableTextView textView;

		static {
			fixHelper.fixfunchotfix(new int[]{110, 1});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		ExpandClickListener(ExpandableTextView expandabletextview) {
			textView = expandabletextview;
		}

		/**
		 * A folded text opens to all its lines, an open one folds back to the default lines, a line
		 * every animationDuration ms; a text no longer than the folded lines is left as it is.
		 */
		@Override
		public void onClick(View view) {
			int lineCount = textView.fullLineCount();
			if (lineCount > ExpandableTextView.getDefaultMaxLines()) {
				int from = ExpandableTextView.getCurrentMaxLines(textView);
				int to = from <= ExpandableTextView.getDefaultMaxLines() ? lineCount : ExpandableTextView.getDefaultMaxLines();
				ObjectAnimator animator = ObjectAnimator.ofInt(textView, "maxLines", Math.min(from, lineCount), to);
				animator.setDuration(Math.abs(to - Math.min(from, lineCount)) * ExpandableTextView.getAnimationDuration());
				animator.start();
			}
			View.OnClickListener listener = ExpandableTextView.getClickListener(textView);
			if (listener != null) {
				listener.onClick(view);
			}
		}
	}

}
