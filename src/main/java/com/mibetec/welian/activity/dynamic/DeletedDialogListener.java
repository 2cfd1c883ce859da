/*
 * Has a single ok callback. It calls finishWithResult(1), the same method the detail title bar
 * calls with 2 when going back.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.dialog.ConfirmDialog;

/**
 * The notice that the dynamic was deleted: confirming closes the detail screen and tells the list
 * to drop it (result type 1).
 */
class DeletedDialogListener implements ConfirmDialog.DialogEventListener {

    private final DynamicItemDetailActivity activity;

    DeletedDialogListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        activity.finishWithResult(1);
    }
}
