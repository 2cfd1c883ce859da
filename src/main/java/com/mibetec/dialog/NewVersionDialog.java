/*
 * Reuses the yes/no layout with a fixed title, the given release notes as the subtitle and an
 * update label on the confirm button. Either button closes the dialog and reports BtnOk or
 * BtnCancel.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.R;

/**
 * New version notice: shows the release notes with an update and a cancel button; the caller
 * shows it.
 */
public class NewVersionDialog extends Dialog implements View.OnClickListener {

    private OnYesOrNoDialogClickListener listener;

    public NewVersionDialog(Context context, OnYesOrNoDialogClickListener listener, String content) {
        super(context, R.style.FileDesDialog);
        this.listener = listener;
        // The layout must be set before its views are looked up.
        setContentView(R.layout.dialog_yesorno);
        ((TextView) findViewById(R.id.mYesOrNoLabel)).setText(R.string.new_version_title);
        ((TextView) findViewById(R.id.mYesOrNoLabel1)).setText(content);
        Button sure = (Button) findViewById(R.id.mSureBtn);
        sure.setText(R.string.new_version_update);
        sure.setOnClickListener(this);
        findViewById(R.id.mCancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any id other than mSureBtn, which means the cancel button, maps to BtnCancel; with a
        // null listener the tap only closes the dialog.
        if (listener != null)
            listener.onYesOrNoDialogClick(v.getId() == R.id.mSureBtn ? YesOrNoType.BtnOk : YesOrNoType.BtnCancel);
    }
}
