/*
 * Builds a one-button AlertDialog from its arguments. The two factories fill different keys, which
 * onCreateDialog checks in turn.
 */
package org.jalvedex.selfui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 只有一个按钮的提示对话框
 */
public class TipDialog extends BaseDialog {

    private DialogInterface.OnClickListener listener;

    /**
     * Takes a string message and a button resource only; there is no title and no click listener.
     */
    public static TipDialog newTipDialog(String message, int buttonRes) {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString("CONTENT", message);
        args.putInt("CONFIRM", buttonRes);
        dialog.setArguments(args);
        return dialog;
    }

    public static TipDialog newTipDialog(int titleRes, int messageRes, boolean cancelable,
            DialogInterface.OnClickListener listener) {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putInt("TITLE", titleRes);
        args.putInt("MESSAGE", messageRes);
        args.putBoolean("CANCELABLE", cancelable);
        dialog.setArguments(args);
        // The listener becomes the positive button's handler; the first factory leaves it null.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.getInt("TITLE") != 0) {
            builder.setTitle(args.getInt("TITLE"));
        }
        // An absent int key reads as 0, so MESSAGE wins when it is set. For example,
        // newTipDialog("Saved", 0) has no MESSAGE and shows "Saved".
        String message = args.getInt("MESSAGE") != 0 ? getString(args.getInt("MESSAGE")) : args.getString("CONTENT");
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // A CONFIRM of 0, or no CONFIRM at all as from the second factory, falls back to
        // R.string.ok.
        int button = args.getInt("CONFIRM") != 0 ? args.getInt("CONFIRM") : org.jalvedex.R.string.ok;
        builder.setPositiveButton(button, listener);
        return builder.create();
    }
}
