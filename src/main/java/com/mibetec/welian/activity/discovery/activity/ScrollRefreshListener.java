/*
 * Turns a pull on the event summary's scroll view into a switch to the web page view.
 * WebRefreshListener later switches it back.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the summary of the event up loads its web page, which then takes the summary's place.
 */
class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final ActivityDetailActivity activity;

    ScrollRefreshListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The pull ends at once, so the scroll view's refresh indicator does not keep spinning
        // while the page loads in the other view.
        refreshView.onRefreshComplete();
        activity.presenter.pullUpToLoadWebPage();
        activity.scrollRefreshView.setVisibility(View.GONE);
        activity.webRefreshView.setVisibility(View.VISIBLE);
    }
}
