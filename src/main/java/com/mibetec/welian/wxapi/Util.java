/*
 * Converts bitmaps for share requests.
 */
package com.mibetec.welian.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for WeChat share requests: a thumbnail goes in as PNG bytes.
 */
public class Util {

    /** The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bytes are already in the stream, so recycling the bitmap here does not affect
            // the result; the caller must not use the bitmap afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
