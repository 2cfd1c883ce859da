/*
 * Passes taps on an ImagePagerAdapter page, with their coordinates, to the adapter's listener when
 * one is set.
 */
package com.mibetec.welian.ui.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PageTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ImagePagerAdapter adapter;

    PageTapListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.listener != null) {
            adapter.listener.onPageTap(view, x, y);
        }
    }
}
