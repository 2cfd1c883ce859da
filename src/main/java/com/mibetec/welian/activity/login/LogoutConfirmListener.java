/*
 * Confirm handler of the main tabs' logout dialog; its single button hands all the work to the
 * activity's close method.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.dialog.ConfirmDialog;

/** Button of the main tabs' logout dialog: signs out and goes back to the login page. */
class LogoutConfirmListener implements ConfirmDialog.DialogEventListener {

    private final MainTabsActivity activity;

    LogoutConfirmListener(MainTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.close();
    }
}
