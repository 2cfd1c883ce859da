/*
 * Builds the text entry dialog and fixes the order its handlers are wired in. The EditText and the
 * AlertDialog are built in onCreateDialog, with the confirm button given no handler there.
 * onStart, which runs after the dialog is shown, then attaches ConfirmClickListener to that
 * button's view. Cancel goes through CancelClickListener, which is given to the builder. Title,
 * message, default text and the optional confirm label travel in the arguments; the EditListener
 * is set on the instance.
 */
package com.mibetec.welian.ui.dialog;

import a.does.not.Exists2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.ali.fixHelper;
import com.mibetec.welian.R;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Text entry dialog. The click listeners in this package read listener and editText directly.
 */
public class EditDialog extends BaseDialog {
    /**
     * May be null; both click listeners check for this before calling it.
     */
    EditListener listener;
    /**
     * A new EditText is made on each onCreateDialog; ConfirmClickListener reads its text at click
     * time.
     */
    EditText editText;

    static {
        fixHelper.fixfunchotfix(new int[]{1001, 1002, 1003});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Passing a null confirm label falls back to R.string.text_confirm.
     */
    public static EditDialog newInstance(String title, String content, String defaultEditText, EditListener listener){
        return newInstance(title, content, defaultEditText, null, listener);
    }

    public static EditDialog newInstance(String title, String content, String defaultEditText, String confirmText, EditListener listener){
        EditDialog editDialog = new EditDialog();
        editDialog.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("defaultEditText", defaultEditText);
        bundle.putString("CONTENT", content);
        bundle.putString("CONFIRM", confirmText);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    /**
     * Title and message from the arguments, an input prefilled with "defaultEditText", confirm
     * (labelled "CONFIRM" when given) and cancel.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        editText = new EditText(getContext());
        editText.setText(args.getString("defaultEditText"));
        // The cursor is placed at the end of the prefilled text.
        editText.setSelection(editText.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ConfirmAlertDialogStyle);
        if (!TextUtils.isEmpty(args.getString("TITLE"))) {
            builder.setTitle(args.getString("TITLE"));
        }
        if (!TextUtils.isEmpty(args.getString("CONTENT"))) {
            builder.setMessage(args.getString("CONTENT"));
        }
        builder.setView(editText);
        String confirm = args.getString("CONFIRM");
        if (TextUtils.isEmpty(confirm)) {
            // A null handler here; the real confirm handling is attached to the button view in
            // onStart.
            builder.setPositiveButton(R.string.text_confirm, null);
        } else {
            builder.setPositiveButton(confirm, null);
        }
        // The builder's negative button closes the dialog, and CancelClickListener then tells the
        // listener.
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        return builder.create();
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    /**
     * The confirm button gets its listener once the dialog shows, so a text that fails validation
     * leaves the dialog open.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        // The button can be looked up only after super.onStart() has shown the dialog; replacing
        // its view listener stops AlertDialog from closing the dialog on its own.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * validate returning false keeps the dialog open; when it returns true, onConfirm gets the
     * same text after the dialog has been dismissed.
     */
    public interface EditListener {
        boolean validate(String string);

        void onConfirm(String string);

        void onCancel();
    }
}
