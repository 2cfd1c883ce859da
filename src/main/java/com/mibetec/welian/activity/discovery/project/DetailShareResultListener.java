/*
 * Forwards the share helper's show-progress and hide-progress calls to the detail activity, so the
 * activity's own progress indicator covers the wait.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * Shows the progress of the project detail while an image for a WeChat share loads.
 */
class DetailShareResultListener implements ThirdPartyUtilNew.OnProgressStateListener {
    private final ProjectDetailActivity activity;

    DetailShareResultListener(ProjectDetailActivity activity) {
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
