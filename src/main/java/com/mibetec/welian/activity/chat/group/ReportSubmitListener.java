/*
 * Handles the two buttons of the member page's report dialog. Both buttons dismiss reportDialog,
 * and only yes sends the typed text to the presenter's reportUser.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.EditDialog;

/**
 * The report dialog of a group member's page: the reason written is sent as the report.
 */
class ReportSubmitListener implements EditDialog.IDialogButtonTwoListener {

    private final GroupChatUserInfoActivity activity;

    ReportSubmitListener(GroupChatUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonTwoNo() {
        activity.reportDialog.dismiss();
    }

    @Override
    public void onButtonTwoYes(String content) {
        // The dialog is dismissed before the report is sent, so it is already gone whatever the
        // request's outcome.
        activity.reportDialog.dismiss();
        activity.presenter.reportUser(content);
    }
}
