package com.mibetec.welian.ui.dialog;

import a.does.not.Exists2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * The dialog and click handling are native methods. Only the url argument is prepared here.
 */
public class CheckFeedbackRuleDialog extends BaseDialog implements View.OnClickListener {
    static {
        fixHelper.fixfunchotfix(new int[]{1252, 1253});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The url is stored under the key "url", null included.
     */
    public static CheckFeedbackRuleDialog newInstance(String url){
        CheckFeedbackRuleDialog dialog = new CheckFeedbackRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public native Dialog onCreateDialog(Bundle savedInstanceState);

    @Override
    public native void onClick(View v);
}
