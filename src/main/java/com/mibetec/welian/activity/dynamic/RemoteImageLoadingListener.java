/*
 * Forwards each of the four loading callbacks unchanged to the activity that owns the image view.
 * The preview activity itself must therefore implement ImageLoadingListener.
 */
package com.mibetec.welian.activity.dynamic;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loading of a remote photo on a page of the picture preview: the preview's progress bar shows
 * while the page's image loads (the page's view belongs to the preview activity).
 */
class RemoteImageLoadingListener implements ImageLoadingListener {

    private final ImageLoadingListener screen;

    RemoteImageLoadingListener(PagerAdapter adapter, int position, ImageView imageView) {
        // The owner is resolved once, when the listener is created, not on each callback. A
        // context that does not implement ImageLoadingListener makes this cast throw
        // ClassCastException when the page is bound.
        this.screen = (ImageLoadingListener) imageView.getContext();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        screen.onLoadingStarted(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        screen.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        screen.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        screen.onLoadingCancelled(imageUri, view);
    }
}
