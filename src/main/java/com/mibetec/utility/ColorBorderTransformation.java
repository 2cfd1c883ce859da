/*
 * Implements a Picasso Transformation that returns a mutable copy of the loaded bitmap with a thin
 * stroked rectangle of the chosen colour along its edges.
 */
package com.mibetec.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Draws a border of the given colour (e.g. "#ffffff") round a loaded picture.
 */
public class ColorBorderTransformation implements Transformation {
    /**
     * The stroke width in pixels; the rectangle is inset by half of it so the whole stroke lands
     * inside the bitmap. For a 100 px side the rect runs from 1 to 99, and the stroke covers 0 to
     * 2 and 98 to 100.
     */
    private static final int BORDER_WIDTH = 2;
    private final String color;

    /** A white border. */
    public ColorBorderTransformation() {
        this("#ffffff");
    }

    public ColorBorderTransformation(String color) {
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Drawing needs a mutable bitmap, and Picasso expects the source to be recycled when a
        // different bitmap is returned.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result != source) {
            source.recycle();
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        // A colour string parseColor doesn't accept throws IllegalArgumentException during
        // transform.
        paint.setColor(Color.parseColor(color));
        new Canvas(result).drawRect(BORDER_WIDTH / 2f, BORDER_WIDTH / 2f,
                result.getWidth() - BORDER_WIDTH / 2f, result.getHeight() - BORDER_WIDTH / 2f, paint);
        return result;
    }

    @Override
    public String key() {
        // The colour is part of the key, so pictures with different border colours are cached
        // separately.
        return "colorBorder(" + color + ")";
    }
}
