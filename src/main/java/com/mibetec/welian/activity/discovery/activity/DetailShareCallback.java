/*
 * Forwards a share's progress start and end to the detail activity's showProgress and
 * hideProgress, one call for each.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * While a WeChat share loads its picture, the detail screen shows its progress.
 */
class DetailShareCallback implements ThirdPartyUtilNew.OnProgressStateListener {
    private final ActivityDetailActivity activity;

    DetailShareCallback(ActivityDetailActivity activity) {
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
