/*
 * Asks the presenter to send a code to the number currently in phoneView.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.itf.OnBtnClickListener;

/**
 * The resend button of the code field: asks for a text-message code for the typed number.
 */
class CodeSendClickListener implements OnBtnClickListener {

    private final PhoneChangeActivity activity;

    CodeSendClickListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick() {
        // The number is read at click time, and the 0 is passed as clickSendCode's second argument
        // as it stands.
        activity.presenter.clickSendCode(activity.phoneView.getText(), 0);
    }
}
