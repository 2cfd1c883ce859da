/*
 * Builds an AlertDialog from a custom layout whose two text views share one click handler. Every
 * click first dismisses the dialog; only the rule view then navigates, and only while the activity
 * reference is present. The url is kept in the fragment arguments, so it is still available after
 * the fragment is recreated.
 */
package com.mibetec.welian.ui.dialog;

import a.does.not.Exists2;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.WebDetailActivity;

import org.jalvedex.selfui.dialog.BaseDialog;

/**
 * Tells of the feedback rule: "view the rule" opens its page (the url argument), "got it" closes.
 */
public class CheckFeedbackRuleDialog extends BaseDialog implements View.OnClickListener {
    static {
        fixHelper.fixfunchotfix(new int[]{1252, 1253});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The url is not checked here; whatever is stored is handed to WebDetailActivity on click.
     */
    public static CheckFeedbackRuleDialog newInstance(String url){
        CheckFeedbackRuleDialog dialog = new CheckFeedbackRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_check_feedback_rule, null);
        view.findViewById(R.id.tv_check_rule).setOnClickListener(this);
        view.findViewById(R.id.tv_rule_known).setOnClickListener(this);
        // The dialog's only controls are the two views wired above; it has no builder buttons.
        return new AlertDialog.Builder(getContext(), R.style.ViewDialogStyle).setView(view).create();
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes whichever view was tapped.
        dismissSafely();
        if (v.getId() == R.id.tv_check_rule && activity != null) {
            WebDetailActivity.jumpToCurrentPage(activity, getArguments().getString("url"));
        }
    }
}
