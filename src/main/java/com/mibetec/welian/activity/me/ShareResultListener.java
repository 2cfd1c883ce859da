/*
 * Relays the share helper's progress calls to the business card page, one call each, and holds no
 * state of its own.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.welian.ThirdPartyUtilNew;

/**
 * Shows the page's progress while the card is being prepared for WeChat.
 */
class ShareResultListener implements ThirdPartyUtilNew.OnProgressStateListener {

    private final BusinessCardActivity activity;

    ShareResultListener(BusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        // Both calls go to the page's own progress display.
        activity.showProgress();
    }

    @Override
    public void hideProgress() {
        activity.hideProgress();
    }
}
