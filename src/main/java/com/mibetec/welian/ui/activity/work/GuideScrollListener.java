/*
 * Allows swipe-to-refresh only while the web view is scrolled to the very top, at scrollY 0.
 * Pulling down mid-page therefore scrolls the content instead of closing the guide.
 */
package com.mibetec.welian.ui.activity.work;

import android.view.ViewTreeObserver;

class GuideScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WorkCenterGuideActivity activity;

    GuideScrollListener(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        if (activity.webView.getScrollY() == 0) {
            activity.refreshLayout.setEnabled(true);
        } else {
            activity.refreshLayout.setEnabled(false);
        }
    }
}
