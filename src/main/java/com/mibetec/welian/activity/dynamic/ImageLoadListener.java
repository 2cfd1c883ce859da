/*
 * Runs once the menu's picture has loaded. The bitmap is stored before the menu opens and before
 * the QR search starts, so both see the new picture.
 */
package com.mibetec.welian.activity.dynamic;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The picture loaded for the browser's menu (loadImageAt): it becomes the current bitmap, the menu
 * opens, and the picture is searched for a QR code in the background.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    private final PictureBrowserActivity activity;

    ImageLoadListener(PictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.currentBitmap = loadedImage;
        // The isShowing check keeps a later load from calling show on a menu that is already open.
        if (!activity.bottomMenuDialog.isShowing()) {
            activity.bottomMenuDialog.show();
        }
        // The pager's current page index is passed as the task's single argument.
        activity.new QrDecodeTask().execute(new Integer[]{activity.pager.getCurrentItem()});
    }
}
