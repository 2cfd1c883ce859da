/*
 * Builds its content in code as a centred vertical column, with a spinner above one text line, and
 * leaves showing and dismissing to the caller.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibetec.welian.R;

/**
 * Modal wait dialog with a spinner and one line of text (the older project detail shows it while a
 * BP downloads); a touch outside does not close it.
 */
public class ProgressDialog extends Dialog {

    private final TextView loadingText;

    public ProgressDialog(Context context) {
        super(context, R.style.FileDesDialog);
        // Outside touches don't close it, but the back key still follows Dialog's default
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        // The text stays empty until setLoadingText is called, and it can be changed while the
        // dialog is showing.
        loadingText = new TextView(context);
        layout.addView(loadingText);
        setContentView(layout);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
