/*
 * Confirm handler of the splash message dialog: pressing OK moves on to the main page through
 * jumpToMainPage with both flags false.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.dialog.ConfirmDialog;

/**
 * Button of the splash message dialog: once the message is read the app goes on to the main page,
 * as it does when there is no message.
 */
class MessageDialogCallback implements ConfirmDialog.DialogEventListener {

    private final SplashActivity activity;

    MessageDialogCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.jumpToMainPage(false, false);
    }
}
