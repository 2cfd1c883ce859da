package com.mibetec.welian.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm listener of two dialogs. For EditDialog it is a View click listener rather than a dialog
 * one, so failed validation leaves the dialog untouched. For GroupChatInfoDialog it is the
 * send-button listener: it forwards to the dialog's setGroupChatEntity, which invokes the
 * ConfirmCallback.
 */
class ConfirmClickListener implements android.view.View.OnClickListener, DialogInterface.OnClickListener {

    ConfirmClickListener(EditDialog editDialog) {
        this.editDialog = editDialog;
        this.dialog = null;
    }

    ConfirmClickListener(GroupChatInfoDialog dialog) {
        this.editDialog = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String s = editDialog.editText.getText().toString();
        // A null listener or failed validation ignores the click. Otherwise dismissSafely() closes the dialog before
        // onConfirm gets the text.
        if (editDialog.listener != null && editDialog.listener.validate(s)) {
            editDialog.dismissSafely();
            editDialog.listener.onConfirm(s);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.setGroupChatEntity(dialog.groupChatEntity);
    }

    final EditDialog editDialog;

    final GroupChatInfoDialog dialog;
}
