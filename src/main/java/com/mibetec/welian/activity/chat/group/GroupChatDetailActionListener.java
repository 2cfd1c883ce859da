/*
 * Sends the confirm button of the group chat detail dialog to the group page's
 * chatPagePopupPresenter, and cancel does nothing.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.GroupChatDetailDialog;

/**
 * The found group chat's dialog on the group's page: confirm joins (or enters) it.
 */
class GroupChatDetailActionListener implements GroupChatDetailDialog.OnActionListener {

    private final GroupInfoActivity activity;

    GroupChatDetailActionListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // groupChatEntity is read from the activity when the button is pressed, not when this
        // listener is built.
        activity.chatPagePopupPresenter.requestJoinGroupChat(activity.groupChatEntity);
    }

    /**
     * Cancel sends no request.
     */
    @Override
    public void onCancel() {
    }
}
