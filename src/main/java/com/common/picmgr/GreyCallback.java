/*
 * A load callback that desaturates the loaded bitmap in place by redrawing it through a
 * zero-saturation colour filter; failures are ignored.
 */
package com.common.picmgr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns a loaded picture grey: the bitmap that is already on screen is redrawn in grey in
 * place (a bitmap that can't be changed stays as it is).
 */
public class GreyCallback implements BitmapMgr.BitmapLoadCallback {

    @Override
    public void onSuccess(Bitmap result, Bitmap thumb) {
        // A Canvas can only draw into a mutable bitmap.
        if (result == null || result.isRecycled() || !result.isMutable()) return;
        // The canvas draws into result, so a separate copy is needed as the source, and it is
        // recycled right after.
        Bitmap copy = result.copy(Bitmap.Config.ARGB_8888, false);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(copy, 0, 0, paint);
        copy.recycle();
    }

    @Override
    public void onFailure() {
    }
}
