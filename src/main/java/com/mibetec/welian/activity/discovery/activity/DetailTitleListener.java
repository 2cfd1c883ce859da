/*
 * Ignores the address and city that the title view passes, and calls the presenter's
 * clickLocationLayout, which takes no arguments.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.view.ActivityDetailTitleView;

/**
 * A tap on the event's place opens it on the map.
 */
class DetailTitleListener implements ActivityDetailTitleView.OnPlaceClickListener {
    private final ActivityDetailActivity activity;

    DetailTitleListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaceClick(String address, String cityName) {
        activity.presenter.clickLocationLayout();
    }
}
