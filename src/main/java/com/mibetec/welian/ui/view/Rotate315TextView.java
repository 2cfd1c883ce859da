/*
 * Draws a TextView's normal content on a canvas turned 315 degrees about the view's centre, so the
 * text tilts in place without changing the view's size or position.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A corner label whose text is drawn turned by 315 degrees (slanting up to the right).
 */
public class Rotate315TextView extends TextView {

    public Rotate315TextView(Context context) {
        super(context);
    }

    public Rotate315TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore bracket the rotation so that the drawing done after this view's is not
        // turned too.
        canvas.save();
        canvas.rotate(315, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
