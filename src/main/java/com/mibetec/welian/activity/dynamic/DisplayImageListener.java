/*
 * Toggles the browser's shared progress bar around one image load. It is made visible when loading
 * starts and hidden on failure, completion or cancel, so no outcome leaves it showing.
 */
package com.mibetec.welian.activity.dynamic;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loading of a page's picture in the browser: the progress bar shows while it loads.
 */
class DisplayImageListener implements ImageLoadingListener {

    private final PictureBrowserActivity activity;

    DisplayImageListener(PagerAdapter adapter, int position, ImageView imageView) {
        // The activity comes from the image view's context, which must be a PictureBrowserActivity
        // or this cast throws ClassCastException; this ties the listener to image views created
        // inside the browser.
        this.activity = (PictureBrowserActivity) imageView.getContext();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
