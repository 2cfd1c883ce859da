package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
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

	/**
	 * A folded text opens to all its lines, an open one folds back to the default lines, a line
	 * every animationDuration ms; a text no longer than the folded lines is left as it is.
	 */
	@Override
	public void onClick(View view) {
		int lineCount = textView.fullLineCount();
		if (lineCount > ExpandableTextView.access$100()) {
			int from = ExpandableTextView.access$000(textView);
			int to = from <= ExpandableTextView.access$100() ? lineCount : ExpandableTextView.access$100();
			ObjectAnimator animator = ObjectAnimator.ofInt(textView, "maxLines", Math.min(from, lineCount), to);
			animator.setDuration(Math.abs(to - Math.min(from, lineCount)) * ExpandableTextView.access$200());
			animator.start();
		}
		View.OnClickListener listener = ExpandableTextView.access$300(textView);
		if (listener != null) {
			listener.onClick(view);
		}
	}
}
