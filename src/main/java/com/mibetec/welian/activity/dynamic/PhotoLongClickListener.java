/*
 * Keeps only the page position; the activity is taken at press time from the view's context and
 * must be a PictureBrowserActivity. Returning true consumes the long press, so no click is
 * delivered after it.
 */
package com.mibetec.welian.activity.dynamic;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * A long press on a picture of the browser loads that picture (its bitmap is what the menu saves
 * and what is searched for a QR code) and then opens the menu.
 */
class PhotoLongClickListener implements View.OnLongClickListener {

    private final int position;

    PhotoLongClickListener(PagerAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        PictureBrowserActivity activity = (PictureBrowserActivity) view.getContext();
        activity.loadImageAt(activity.photos.get(position).getPhoto(), position);
        return true;
    }
}
