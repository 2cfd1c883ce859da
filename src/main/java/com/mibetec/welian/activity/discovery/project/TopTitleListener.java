/*
 * Routes title bar clicks of the financing history form: only the left button acts, finishing the
 * activity, and every other click type is ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the financing history form: the left button closes it.
 */
class TopTitleListener implements OnTopTitleClickListener {
    private final ProjectFinancingHistoryEditActivity activity;

    TopTitleListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Enum values are compared by identity, so a null position matches neither branch and does
        // nothing.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
