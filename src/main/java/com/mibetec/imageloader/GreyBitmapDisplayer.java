/*
 * Image-loader displayer that first copies the loaded bitmap through a zero-saturation colour
 * filter into a new bitmap. It then lets RoundedBitmapDisplayer round and show that grey copy; the
 * constructor only forwards the radius and margin.
 */
package com.mibetec.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image in grey (for items that are over, e.g. an ended activity), with the rounded
 * corners and margin of RoundedBitmapDisplayer.
 */
public class GreyBitmapDisplayer extends RoundedBitmapDisplayer {

    public GreyBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Draws into a fresh same-size bitmap, so the loaded bitmap is left unchanged. The copy
        // takes four bytes a pixel, e.g. 480000 bytes for 400 × 300.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 keeps each pixel's brightness but removes its colour.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        super.display(grey, imageAware, loadedFrom);
    }
}
