/*
 * Handles the single button of the cannot-join dialog on the group chat list.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.GroupChatCantJoinDialog;

/**
 * The "can't join" dialog on the group chat list: its button only closes it.
 */
class GroupChatCantJoinListener implements GroupChatCantJoinDialog.OnButtonListener {

    private final GroupChatListActivity activity;

    GroupChatCantJoinListener(GroupChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // The button only calls hideProgress, and nothing about the group is requested or changed
        // here.
        activity.hideProgress();
    }
}
