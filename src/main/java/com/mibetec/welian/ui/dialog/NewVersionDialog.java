/*
 * Shows an AlertDialog with a title, the notes passed to newInstance and an update button that
 * hands this dialog to the listener's onConfirm. The cancelable flag and the notes travel in the
 * fragment arguments and are read back in onCreateDialog. The flag decides both setCancelable and
 * whether a later button that calls onCancel is added.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.mibetec.welian.R;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Tells of a newer version with its notes. "Update" hands over to the listener; a version that
 * must be installed (cancelable false) offers no "later" and can't be dismissed.
 */
public class NewVersionDialog extends BaseDialog {

    public interface NewVersionDialogListener {
        void onConfirm(NewVersionDialog dialog);

        void onCancel();
    }

    private NewVersionDialogListener listener;

    public static NewVersionDialog newInstance(boolean cancelable, String content, NewVersionDialogListener listener) {
        NewVersionDialog dialog = new NewVersionDialog();
        Bundle args = new Bundle();
        // The keys CANCELABLE and CONTENT must match the reads in onCreateDialog.
        args.putBoolean("CANCELABLE", cancelable);
        args.putString("CONTENT", content);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean cancelable = getArguments().getBoolean("CANCELABLE");
        // With false, back presses and outside touches do not dismiss the dialog.
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.new_version_title);
        builder.setMessage(getArguments().getString("CONTENT"));
        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is null-checked because newInstance accepts a null one; onConfirm
                // receives this dialog instance.
                if (listener != null) listener.onConfirm(NewVersionDialog.this);
            }
        });
        // When not cancelable, no negative button is added, so the update button is the only
        // control left.
        if (cancelable) {
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onCancel();
                }
            });
        }
        return builder.create();
    }
}
