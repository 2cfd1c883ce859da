/*
 * Box-blurs a bitmap per ARGB channel in two separable passes, first horizontal and then vertical,
 * each handled by pass through its step and lineStep arguments.
 */
package com.common.picmgr;

import android.graphics.Bitmap;

/**
 * 盒式模糊：横向半径 radiusX，纵向半径 radiusY
 */
public class FastBlur {

    public static Bitmap blur(Bitmap source, int radiusX, int radiusY) {
        if (source == null || (radiusX <= 0 && radiusY <= 0)) {
            return source;
        }
        // An immutable source is copied, and a mutable one is blurred and returned in place.
        Bitmap bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass walks h rows of w points; the next line swaps them to walk w columns
        // of h points.
        pass(pixels, tmp, w, h, Math.max(0, radiusX), 1, w);
        pass(tmp, pixels, h, w, Math.max(0, radiusY), w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 沿一个方向做平均：lines 条线，每条 len 个点，点距 step，线距 lineStep */
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges: with r 2, point 0 averages points 0 to 2, so
                // n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
