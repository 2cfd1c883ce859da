/*
 * Opens the investor page and then finishes the guide. Going back from that page therefore skips
 * the guide, and the guide's exit animation plays.
 */
package com.mibetec.welian.ui.activity.work;

import android.view.View;

import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

class GuideInvestorClickListener implements View.OnClickListener {
    final WorkCenterGuideActivity activity;

    GuideInvestorClickListener(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImInvestorActivity.jumpToCurrentPage(activity);
        activity.finish();
    }
}
