/*
 * Clips an ImageView's drawing to the largest circle that fits in it.
 */
package com.mibetec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (avatars).
 */
public class CircleImage extends ImageView {

    /**
     * Kept as a field and reset on each draw, so drawing does not allocate a new Path every frame.
     */
    private final Path clipPath = new Path();

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius: a 200 by 100 view gets a circle of radius 50 centred
        // at (100, 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Clears the previous frame's circle, since the view's size may have changed since then.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
