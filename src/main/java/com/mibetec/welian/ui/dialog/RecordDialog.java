/*
 * Shows a plain dialog whose only content is a padded text line holding the recording hint; the
 * hint may be set before or after the dialog is built, and the latest value is the one shown.
 */
package com.mibetec.welian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * The hint shown while a voice message is being recorded.
 */
public class RecordDialog extends BaseDialog {

    /**
     * Null until onCreateDialog runs, hence the check in setHint.
     */
    private TextView hintView;
    private String hint = "手指上滑，取消发送";

    public static RecordDialog newInstance() {
        return new RecordDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        hintView = new TextView(getActivity());
        hintView.setPadding(40, 40, 40, 40);
        hintView.setText(hint);
        dialog.setContentView(hintView);
        return dialog;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (hintView != null) {
            hintView.setText(hint);
        }
    }
}
