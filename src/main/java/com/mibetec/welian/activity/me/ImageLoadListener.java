/*
 * Adapts the image loader's listener interface to the avatar page. Each of the four loading events
 * goes to the page method of the same name, with the same URI, view and extra argument. It holds
 * no state of its own, so all progress and bitmap handling stays in the page.
 */
package com.mibetec.welian.activity.me;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Passes the loading events of the big avatar on to the page, which shows and hides its progress
 * bar and keeps the loaded bitmap.
 */
class ImageLoadListener implements ImageLoadingListener {

    private final BigHeadActivity activity;

    ImageLoadListener(BigHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The failure reason is passed on as is; nothing is retried here.
        activity.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.onLoadingCancelled(imageUri, view);
    }
}
