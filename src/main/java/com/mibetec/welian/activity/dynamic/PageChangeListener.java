/*
 * Only onPageSelected does work; the two scroll callbacks are empty.
 */
package com.mibetec.welian.activity.dynamic;

import android.support.v4.view.ViewPager;

/**
 * Paging of the picture browser: the dots follow the page, and the menu's third entry goes back to
 * cancel until a QR code is found in the new page's picture.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final PictureBrowserActivity activity;

    PageChangeListener(PictureBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are redrawn from the photo count and the newly selected index.
        activity.dotView.updateDots(activity.photos.size(), position);
        // The third label is reset and the descriptor is written back to the dialog before
        // refresh, so the menu shows the cancel label for the new page.
        activity.bottomMenu.labelThree = activity.getString(com.mibetec.welian.R.string.cancel);
        activity.bottomMenuDialog.descriptor = activity.bottomMenu;
        activity.bottomMenuDialog.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
