/*
 * Single-button handler for the notice that a project is gone. ok() finishes the detail activity,
 * which returns the user to the previous screen on the back stack.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ConfirmDialog;

/**
 * "The project has been deleted": confirming closes the detail.
 */
class DetailProjectDeletedListener implements ConfirmDialog.DialogEventListener {
    private final ProjectDetailActivity activity;

    DetailProjectDeletedListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.finish();
    }
}
