/*
 * Picks a bitmap, writes it with ImageUtils.saveBitmapToFile, and posts a toast back to the UI
 * thread with either the saved path or a failure message.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.utility.ImageUtils;
import com.mibetec.utility.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Saves the browser's current picture to the device (the loaded bitmap, or the current page's
 * picture loaded now) and tells the user where, on the main thread.
 */
class BackgroundWorkRunnable implements Runnable {

    private final PictureBrowserActivity activity;

    BackgroundWorkRunnable(PictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        android.graphics.Bitmap bitmap = activity.currentBitmap;
        if (bitmap == null) {
            // loadImageSync blocks until the image is loaded, so run must be called off the main
            // thread. The URL is the one at the pager's current page index.
            bitmap = ImageLoader.getInstance().loadImageSync(activity.imageUrls.get(activity.pager.getCurrentItem()));
        }
        final String path = ImageUtils.saveBitmapToFile(activity, bitmap);
        // Toasts have to be shown on the main thread, which is why this goes through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    ToastUtils.getInstance().show("图片已保存到" + path, -1);
                } else {
                    ToastUtils.getInstance().show("保存失败", -1);
                }
            }
        });
    }
}
