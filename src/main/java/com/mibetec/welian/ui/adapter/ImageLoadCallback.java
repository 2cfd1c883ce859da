/*
 * Handles the outcome of loading one page's picture for ImagePagerAdapter. On success it reports
 * the page to the adapter's listener, shows the bitmap and hides the spinner. On failure it shows
 * an enlarged error drawable and disables the view.
 */
package com.mibetec.welian.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.common.picmgr.BitmapMgr;

import org.jalvedex.R;

class ImageLoadCallback implements BitmapMgr.BitmapLoadCallback {
    final ImagePagerAdapter adapter;
    final int position;
    final ImageView imageView;
    final ProgressBar progressBar;

    ImageLoadCallback(ImagePagerAdapter adapter, int position, ImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Bitmap sourceBitmap, Bitmap thumbBitmap) {
        // The listener is optional. When one is set, a page is reported as selected only once its
        // picture has loaded here.
        if (adapter.listener != null) {
            adapter.listener.onPageSelected(position);
        }
        imageView.setImageBitmap(sourceBitmap);
        // The spinner may be null. It is hidden in both outcomes, so a finished load never leaves
        // it spinning.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        // CENTER_INSIDE keeps the error drawable at its own proportions, and the 1.5 scale on both
        // axes then enlarges it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.image_load_error);
        imageView.setScaleX(1.5f);
        imageView.setScaleY(1.5f);
        imageView.setEnabled(false);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
