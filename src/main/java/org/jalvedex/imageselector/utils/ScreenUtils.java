/*
 * Derives the soft keyboard's height from window geometry alone.
 */
package org.jalvedex.imageselector.utils;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /**
     * Height of the soft keyboard now shown over the activity's window: the part of the screen below
     * the window's visible frame (0 when the keyboard is hidden).
     */
    public static int getSupportSoftInputHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // Example: a root view 1920 high with the visible frame ending at 1200 gives 720; max
        // keeps a larger frame from giving a negative height.
        return Math.max(0, screenHeight - frame.bottom);
    }
}
