/*
 * Download progress dialog with a bar, a "n/100" text, a message line and an optional single
 * button. The button's string resource id and the cancelable flag travel in the arguments, while
 * the button and dismiss listeners live in fields. The views are looked up only in
 * onActivityCreated, so setProgress, setProgressWithText and setMessage have to come after that
 * point.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.BaseDialog;

public class DownloadProgressDialog extends BaseDialog{
    private View dialogView;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView messageView;
    private DialogInterface.OnClickListener buttonListener;
    /**
     * Optional; onDismiss forwards to it after the base handling.
     */
    DialogInterface.OnDismissListener dismissListener;

    public static DownloadProgressDialog  newInstance(){
        // Default: no button (0), cancelable, and no listener.
        return newInstance(0, true, null);
    }

    public static DownloadProgressDialog newInstance(int buttonText, boolean cancelabel, DialogInterface.OnClickListener listener){
        DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog();
        Bundle bundle = new Bundle();
        // Despite the key name, "CANCEL" holds the button's string resource id, and 0 means no
        // button.
        bundle.putInt("CANCEL", buttonText);
        bundle.putBoolean("CANCELABLE", cancelabel);
        downloadProgressDialog.setArguments(bundle);
        downloadProgressDialog.setButtonListener(listener);
        return downloadProgressDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ViewDialogStyle);
        builder.setView(dialogView);
        int buttonText = getArguments().getInt("CANCEL");
        // With a button present the message line is hidden, so text passed to setMessage is not
        // seen.
        if (buttonText != 0){
            builder.setPositiveButton(getString(buttonText), buttonListener);
            dialogView.findViewById(R.id.dialog_message).setVisibility(View.GONE);
        }
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, even when it is cancelable.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    public void setButtonListener(DialogInterface.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The bar starts at 0 each time the activity is created.
        progressBar.setProgress(0);
    }

    private void initViews() {
        progressText = (TextView) dialogView.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
        messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
        // Shows the value out of 100; 45 is shown as "45/100".
        progressText.setText(progress + "/100");
    }

    /**
     * Same as setProgress, but the caller's text replaces the "n/100" form.
     */
    public void setProgressWithText(String text, int progress){
        progressBar.setProgress(progress);
        progressText.setText(text);
    }

    public void setMessage(String message){
        messageView.setText(message);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Base handling runs first, then the optional listener gets the same DialogInterface.
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }
}
