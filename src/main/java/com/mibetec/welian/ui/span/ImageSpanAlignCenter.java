/*
 * An ImageSpan that sizes and places its drawable by the paint's font metrics instead of the
 * line's own metrics. getSize copies the paint's ascent, descent, top and bottom into the line
 * metrics, so the image never makes a line taller. It returns the drawable's right edge as the
 * span's width. draw paints the covered characters as plain text when they start with an ellipsis
 * or two-dot leader; otherwise it draws the drawable with its top on the ascent line. loadDrawable
 * keeps the drawable behind a weak reference and sizes it again whenever that reference has been
 * cleared.
 */
package com.mibetec.welian.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanAlignCenter extends ImageSpan {

    public ImageSpanAlignCenter(Drawable d) {
        super(d);
    }

    public ImageSpanAlignCenter(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The width is the right edge of the bounds loadDrawable sets, so it equals the paint's
        // line spacing: a 40px spacing gives a 40px-wide span.
        Rect drawableBouds = loadDrawable(paint).getBounds();
        // The metrics object is null when the layout asks only for the width; it is filled only
        // when given.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fontMetricsInt.ascent  = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;
            fontMetricsInt.top     = fmPaint.top;
            fontMetricsInt.bottom  = fmPaint.bottom ;
        }
        return drawableBouds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String temp = text.toString().substring(start, end);
        // Layouts that ellipsize a line put these characters over the hidden text, so the span's
        // range is then drawn as text rather than as the image.
        if (HORIZONTAL_ELLIPSIS[0] == temp.charAt(0) || TWO_DOT_LEADER[0] == temp.charAt(0)) {
            canvas.save();
            canvas.drawText(temp, x, y, paint);
            canvas.restore();
        } else {
            Drawable drawable = loadDrawable(paint);
            canvas.save();
            Paint.FontMetricsInt fmi = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmi);
            Rect bounds = drawable.getBounds();
            // y is the baseline and ascent is negative, so the image's top lands on the ascent
            // line: baseline 50 and ascent -40 put the top at 10.
            canvas.translate(x, y + fmi.ascent);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private static final char[] HORIZONTAL_ELLIPSIS = {'\u2026'}; // 省略号
    private static final char[] TWO_DOT_LEADER = {'\u2025'}; // 两点前导符

    /**
     * Cached result of loadDrawable; it is rebuilt on the next call once the drawable has been
     * collected.
     */
    private WeakReference<Drawable> drawableRef;

    private Drawable loadDrawable(Paint paint) {
        Drawable d = drawableRef != null ? drawableRef.get() : null;
        if (d == null) {
            d = getDrawable();
            // Paint.getFontMetricsInt(null) returns the font's line spacing, so the drawable
            // becomes a square of that size, replacing any bounds the caller set.
            d.setBounds(new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null)));
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }

}
