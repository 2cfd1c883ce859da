/*
 * EditDialog's negative-button listener: it tells the dialog's EditListener of the cancel, and
 * does nothing when no listener is set.
 */
package com.mibetec.welian.ui.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(EditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The listener is read at click time, so one set after the dialog was built still gets the
        // call.
        if (editDialog.listener != null)
            editDialog.listener.onCancel();
    }

    final EditDialog editDialog;
}
