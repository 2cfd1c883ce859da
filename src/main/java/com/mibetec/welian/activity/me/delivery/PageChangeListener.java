/*
 * Moves the switch view's cursor to whichever page the pager lands on.
 */
package com.mibetec.welian.activity.me.delivery;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab cursor of the investor center on the page the pager shows.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final InvestorGetDeliveryActivity activity;

    PageChangeListener(InvestorGetDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is used directly as the tab index, so page order and tab order must
        // match.
        activity.switchView.setCurrentPage(position);
    }
}
