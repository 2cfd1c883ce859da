/*
 * Switches from the event's web page back to the summary scroll view when the page is pulled,
 * undoing ScrollRefreshListener's switch.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the event's web page down goes back to the summary of the event.
 */
class WebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private final ActivityDetailActivity activity;

    WebRefreshListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // The pull ends first. Nothing is reloaded; the two views only swap visibility.
        refreshView.onRefreshComplete();
        activity.webRefreshView.setVisibility(View.GONE);
        activity.scrollRefreshView.setVisibility(View.VISIBLE);
    }
}
