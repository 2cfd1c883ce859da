/*
 * Makes clickable spans in a TextView respond to taps while ignoring finger drags, and marks a
 * span as selected while it is pressed. onTouchEvent maps the touch point to a character offset in
 * the text layout, looks for a ClickableSpan at that offset, selects it on ACTION_DOWN and fires
 * it on ACTION_UP. Every other touch goes to LinkMovementMethod. One shared instance comes from
 * getInstance.
 */
package com.mibetec.welian.ui.view.feed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodOverride extends LinkMovementMethod {
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		// Consuming every move means a drag neither scrolls the text nor drags the selection.
		if (action == MotionEvent.ACTION_MOVE) {
			return true;
		} else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN)) {
			// Support text selection
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Removes padding and adds the scroll offset, so the touch point is measured from the
			// layout's origin.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			// getOffsetForHorizontal returns the nearest offset, so a tap in the blank space after
			// a line's text still maps to that line's last offset.
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] spans =
					buffer.getSpans(off, off, ClickableSpan.class);
			
			if (spans.length != 0) {
				ClickableSpan span = spans[0];
				int start = buffer.getSpanStart(span);
				int end = buffer.getSpanEnd(span);
				
				// The line-end test rejects taps that only snapped to the end of a line, so blank
				// space to the right of a link does not trigger it.
				if (off >= start && off < end && off < layout.getLineEnd(line)) {
					if (action == MotionEvent.ACTION_UP) {
						spans[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer, buffer.getSpanStart(spans[0]),
								buffer.getSpanEnd(spans[0]));
					}
				}
				
				// A touch over a span is consumed even when the bounds test fails, so super never
				// receives it.
				return true;
			} else {
				// A tap on plain text clears the selection left by an earlier press on a link,
				// then falls through to super.
				Selection.removeSelection(buffer);
			}
		}

		// Other actions, such as ACTION_CANCEL, keep LinkMovementMethod's default handling.
		return super.onTouchEvent(widget, buffer, event);
	}

	private static LinkMovementMethodOverride instance;

	/**
	 * Created on the first call, and that same object is returned to every later caller.
	 */
	public static LinkMovementMethodOverride getInstance() {
		if (instance == null)
			instance = new LinkMovementMethodOverride();

		return instance;
	}
}
