/*
 * Treats a swipe-down refresh on the guide as a request to close it: onRefresh finishes the
 * activity.
 */
package com.mibetec.welian.ui.activity.work;

import android.support.v4.widget.SwipeRefreshLayout;

class GuideRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WorkCenterGuideActivity activity;

    GuideRefreshListener(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.finish();
    }
}
