/*
 * Forwards the share helper's progress start and end to the manage activity's own showProgress and
 * hideProgress, one call for each.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * Shows the manage screen's progress while a WeChat share loads the circle's icon.
 */
class ShareCallback implements ThirdPartyUtilNew.OnProgressStateListener {

    private final CircleManageActivity activity;

    ShareCallback(CircleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showProgress();
    }

    @Override
    public void hideProgress() {
        activity.hideProgress();
    }
}
