/*
 * Takes a plain Activity, so it works for any screen. A LEFT tap finishes that activity, and every
 * other title button is ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the financing history: the left button closes the screen.
 */
class FinancingHistoryTopTitleListener implements OnTopTitleClickListener {
    private final Activity activity;

    FinancingHistoryTopTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
