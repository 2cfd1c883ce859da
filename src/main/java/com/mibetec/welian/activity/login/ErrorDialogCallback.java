/*
 * Confirm handler of the splash error dialog; its only button finishes the splash activity, ending
 * this launch path.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.dialog.ConfirmDialog;

/**
 * Button of the splash error dialog (the account can't go on): the splash closes.
 */
class ErrorDialogCallback implements ConfirmDialog.DialogEventListener {

    private final SplashActivity activity;

    ErrorDialogCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.finish();
    }
}
