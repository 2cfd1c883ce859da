/*
 * Reloads the organisation search through the activity's refresh when the empty view is tapped.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.view.View;

/**
 * A tap on "暂无相关结果" loads the search again.
 */
class LoadMoreListener implements View.OnClickListener {
    private final InvestOrgSearchActivity activity;

    LoadMoreListener(InvestOrgSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
