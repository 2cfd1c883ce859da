/*
 * Repeats the investor search when its empty view is tapped, through the activity's refresh.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.view.View;

/**
 * A tap on "暂无相关结果" searches again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    private final InvestorSearchActivity activity;

    EmptyViewClickListener(InvestorSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
