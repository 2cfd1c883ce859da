/*
 * Clears the organisation search history through the presenter when the history list's footer is
 * tapped.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.view.View;

/**
 * The foot of the past searches clears them.
 */
class HistoryFooterClickListener implements View.OnClickListener {
    private final InvestOrgSearchActivity activity;

    HistoryFooterClickListener(InvestOrgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clearSearchHistory();
    }
}
