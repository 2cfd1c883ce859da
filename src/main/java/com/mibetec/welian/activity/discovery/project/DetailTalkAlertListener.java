/*
 * Handler for a one-button notice. ok() does nothing, so closing the notice leaves the detail as
 * it was.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ConfirmDialog;

/**
 * The notice why a talk can't start yet: nothing to do once read.
 */
class DetailTalkAlertListener implements ConfirmDialog.DialogEventListener {
    DetailTalkAlertListener(ProjectDetailActivity activity) {
    }

    @Override
    public void ok() {
    }
}
