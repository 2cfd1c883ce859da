/*
 * Sends the confirm button of the group chat detail dialog to the list's popupPresenter, and
 * cancel does nothing.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.GroupChatDetailDialog;

/**
 * The found group chat's dialog on the group chat list: confirm joins (or enters) it.
 */
class GroupChatDetailListener implements GroupChatDetailDialog.OnActionListener {

    private final GroupChatListActivity activity;

    GroupChatDetailListener(GroupChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // groupEntity is read from the activity when the button is pressed, not when this listener
        // is built.
        activity.popupPresenter.requestJoinGroupChat(activity.groupEntity);
    }

    /**
     * Cancel sends no request.
     */
    @Override
    public void onCancel() {
    }
}
