/*
 * Custom View drawn entirely in onDraw from two fields. progress is clamped to 0..100 by
 * setProgress, and setText turns null into empty. Both setters call invalidate, so the next frame
 * shows the change. All sizes scale with the view: the ring stroke is a tenth of the shorter side
 * and the text a fifth of the height.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to max) and shows a text in its middle.
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    /**
     * Fixed at 100, so progress reads as a percentage and each unit sweeps 3.6 degrees.
     */
    private final int max = 100;
    private String text = "";

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return progress;
    }

    /** Values past max are shown as full and below 0 as empty. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200x200 view the stroke is 20 and the ring box runs from 20 to 180, keeping the
        // thick stroke inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        // Starts at -90, the top, and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(ring, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding a third of the text size to the centre y lowers the baseline so the text sits
        // near the vertical middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
