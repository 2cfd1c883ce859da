/*
 * Click handler for the footer under past searches. It asks the search presenter to clear the
 * history and does not touch the list itself.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * "Clear the history" under the past searches: they are removed.
 */
class HistoryFooterClickListener implements View.OnClickListener {
    private final ProjectSearchActivity activity;

    HistoryFooterClickListener(ProjectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clearSearchHistory();
    }
}
