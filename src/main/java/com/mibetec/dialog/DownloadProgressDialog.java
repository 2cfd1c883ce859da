/*
 * Shows a modal progress dialog with a bar, a numeric tip and a content line, which the caller
 * updates while a download runs.
 */
package com.mibetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibetec.welian.R;

public class DownloadProgressDialog extends Dialog {
    private Context context;

    private android.widget.TextView mProgressTip;
    private android.widget.ProgressBar mProgressBar;
    private TextView mContent;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.FileDesDialogNoBackground);
        this.context = context;
        // Outside taps do not close it; the back key is not disabled here.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_progress);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
        getWindow().setWindowAnimations(R.style.mydialog);
        // The bar starts at zero, but the tip text stays as the layout defines it until the first
        // update.
        mProgressBar.setProgress(0);
    }

    private void initViews() {
        mProgressTip = (android.widget.TextView) findViewById(R.id.mProgressTip);
        mProgressBar = (android.widget.ProgressBar) findViewById(R.id.mProgressBar);
        mContent = (TextView) findViewById(R.id.mContent);
    }

    /**
     * Sets the bar and writes the tip as a count over 100, so progress 42 gives "42/100"; the
     * value is not clamped.
     */
    public void notifyDataSetChanged(int progress) {
        mProgressBar.setProgress(progress);
        mProgressTip.setText(progress + "/100");
    }

    public void setContent(String content){
        mContent.setText(content);
    }
}
