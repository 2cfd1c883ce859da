/*
 * Only dismisses confirmDialog: the found project is left alone and the presenter is not told.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

/**
 * "Cancel" of claiming a found project in the name editor: closes the dialog.
 */
class ConfirmDialogCancelListener implements View.OnClickListener {
    private final ReviseOrWriteActivity activity;

    ConfirmDialogCancelListener(ReviseOrWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
