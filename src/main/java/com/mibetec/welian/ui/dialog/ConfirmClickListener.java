package com.mibetec.welian.ui.dialog;

import android.view.View;

/**
 * A View click listener rather than a dialog one, so failed validation leaves the dialog
 * untouched.
 */
class ConfirmClickListener implements android.view.View.OnClickListener {

    ConfirmClickListener(EditDialog editDialog) {
        this.editDialog = editDialog;
    }

    @Override
    public void onClick(View view) {
        String s = editDialog.editText.getText().toString();
        // A null listener or failed validation ignores the click. Otherwise a() runs before
        // onConfirm gets the text.
        if (editDialog.listener != null && editDialog.listener.validate(s)) {
            editDialog.a();
            editDialog.listener.onConfirm(s);
        }
    }

    final EditDialog editDialog;
}
