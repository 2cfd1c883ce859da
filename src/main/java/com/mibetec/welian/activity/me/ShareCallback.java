/*
 * Relays the share helper's progress calls to the settings page's progress display and holds no
 * state.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * Shows the settings page's progress while a WeChat share loads its icon.
 */
class ShareCallback implements ThirdPartyUtilNew.OnProgressStateListener {

    private final SettingActivity activity;

    ShareCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        // Each call maps one to one, so show and hide are paired only as the helper pairs them.
        activity.showProgress();
    }

    @Override
    public void hideProgress() {
        activity.hideProgress();
    }
}
