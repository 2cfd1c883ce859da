/*
 * Handles the two buttons of the group number edit dialog on the group chat list. No hides the
 * dialog, and yes hands the typed text to a search.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.EditDialog;

/**
 * The group number dialog of the group chat list: the number written is looked up.
 */
class InputGroupNumberConfirmListener implements EditDialog.IDialogButtonTwoListener {

    private final GroupChatListActivity activity;

    InputGroupNumberConfirmListener(GroupChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonTwoNo() {
        activity.hideInputGroupChatNumberDialog();
    }

    @Override
    public void onButtonTwoYes(String content) {
        // The text is forwarded as written, with no trimming or checks here, and this path does
        // not hide the dialog.
        activity.popupPresenter.requestSearchGroupChatByNumber(content);
    }
}
