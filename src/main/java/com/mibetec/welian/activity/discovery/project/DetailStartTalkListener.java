/*
 * Handles the two buttons of the activity's talk edit dialog and checks the typed text before it
 * goes to the presenter.
 */
package com.mibetec.welian.activity.discovery.project;

import android.text.TextUtils;

import com.mibetec.dialog.EditDialog;

/**
 * The talk dialog: confirming sends the talk request with the typed intention (which must not be
 * empty) and closes the dialog; cancel closes it.
 */
class DetailStartTalkListener implements EditDialog.IDialogButtonTwoListener {
    private final ProjectDetailActivity activity;

    DetailStartTalkListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonTwoNo() {
        activity.talkDialog.dismiss();
    }

    @Override
    public void onButtonTwoYes(String content) {
        // Null, empty and whitespace-only input all count as empty; the toast shows and the dialog
        // stays open.
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            activity.showToast("请输入你的约谈意向");
            return;
        }
        activity.talkDialog.dismiss();
        // The trimmed text is what gets sent, so "  hi " goes out as "hi".
        activity.presenter.requiredTalk(content.trim());
    }
}
