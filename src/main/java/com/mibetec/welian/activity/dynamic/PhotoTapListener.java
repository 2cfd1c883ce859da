/*
 * Holds no state; the activity to finish is found at tap time through the tapped view's context,
 * so whichever activity hosts the picture view is closed.
 */
package com.mibetec.welian.activity.dynamic;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A single tap on a picture of the browser closes the browser.
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    PhotoTapListener(PagerAdapter adapter) {
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        ((Activity) view.getContext()).finish();
    }
}
