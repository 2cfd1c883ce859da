/*
 * Wraps a picture load so that a failure starts the same load again through
 * ImagePagerAdapter.loadImage. A success goes to a fresh ImageLoadCallback.
 */
package com.mibetec.welian.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.common.picmgr.BitmapMgr;

class ImageLoadRetryCallback implements BitmapMgr.BitmapLoadCallback {
    final ImagePagerAdapter adapter;
    final String url;
    final ImageView imageView;
    final int position;
    final ProgressBar progressBar;

    ImageLoadRetryCallback(ImagePagerAdapter adapter, String url, ImageView imageView, int position, ProgressBar progressBar) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Bitmap sourceBitmap, Bitmap thumbBitmap) {
        // Delegating means a retried load that succeeds shows its picture exactly as a first-time
        // success would.
        new ImageLoadCallback(adapter, position, imageView, progressBar).onSuccess(sourceBitmap, thumbBitmap);
    }

    @Override
    public void onFailure() {
        // Retries with the same url, view, position and spinner. No attempt count is kept in this
        // callback.
        ImagePagerAdapter.loadImage(adapter, url, imageView, position, progressBar);
    }
}
