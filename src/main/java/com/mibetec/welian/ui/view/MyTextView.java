/*
 * Gives ClickableSpan links a pressed-state background while they are touched, and cuts text that
 * runs past the line limit with an ellipsis at draw time. onTouchEvent tracks the span under the
 * finger in selectionStart and selectionEnd, from the down event to the up or cancel event. onDraw
 * may replace the text itself with a shortened copy.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.widget.TextViewCompat;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mibetec.welian.R;

public class MyTextView extends TextView {

    /**
     * Bounds of the link span highlighted on ACTION_DOWN; -1 means no highlight is waiting to be
     * cleared.
     */
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private Resources resources;

    public MyTextView(Context context) {
        super(context);
        initResources(context);
    }

    public MyTextView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        initResources(context);
    }

    private void initResources(Context context) {
        resources = context.getResources();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);

        int action = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts the touch point from view coordinates into layout coordinates by removing
        // padding and adding scroll, so the line and character offset found below match the text
        // under the finger.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        CharSequence text = this.getText();
        if (!TextUtils.isEmpty(text)) {
            if (text instanceof Spannable) {
                Spannable buffer = (Spannable) text;
                ClickableSpan[] link = buffer
                        .getSpans(offset, offset, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        selectionStart = buffer.getSpanStart(link[0]);
                        selectionEnd = buffer.getSpanEnd(link[0]);
                        if (selectionStart >= 0 && selectionEnd >= selectionStart) {
                            buffer.setSpan(
                                    new BackgroundColorSpan(resources
                                            .getColor(R.color.clickable_bg)),
                                    selectionStart, selectionEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (action == MotionEvent.ACTION_CANCEL
                            || action == MotionEvent.ACTION_UP) {
                        if (selectionStart >= 0 && selectionEnd >= selectionStart) {
                            // Colour 0 is fully transparent, so this span over the same range
                            // hides the pressed colour; resetting the bounds to -1 prevents a
                            // second clear.
                            buffer.setSpan(new BackgroundColorSpan(0), selectionStart,
                                    selectionEnd,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            selectionStart = -1;
                            selectionEnd = -1;
                        }
                    }
                    // Claiming the event on a link keeps the following move and up events coming
                    // to this view.
                    ret = true;
                } else {
                    if (selectionStart >= 0 && selectionEnd >= selectionStart) {
                        buffer.setSpan(new BackgroundColorSpan(0), selectionStart,
                                selectionEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        selectionStart = -1;
                        selectionEnd = -1;
                    }
                    Selection.removeSelection(buffer);
                    // Returning false for touches that are not on a link lets the parent handle
                    // the tap, in line with the hasFocusable override below.
                    ret = false;
                }
            }
        }
        return ret;
    }

    /*
     * 不让该控件获得焦点，以免拦截父布局的点击事件
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLineCount() != 0) {
            CharSequence sequence = getText();
            // Example: with maxLines 2, if line index 1 ends visibly at offset 30 and the text has
            // 50 characters, the text becomes the first 28 characters followed by three dots.
            if (this.getLineCount() >= TextViewCompat.getMaxLines(this)) {
                int countEnd = getLayout().getLineVisibleEnd(TextViewCompat.getMaxLines(this) - 1);
                if (sequence.length() > countEnd) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(sequence.subSequence(0, countEnd - 2));
                    builder.append("...");
                    // setText replaces the stored text, so the view no longer holds the full
                    // original string after the first truncating draw.
                    setText(builder);
                }
            }
        }
        super.onDraw(canvas);
    }
}
