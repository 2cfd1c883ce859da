/*
 * Handles the single button of the cannot-join dialog on the group page.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.dialog.GroupChatCantJoinDialog;

/**
 * The "can't join" dialog on the group's page: its button only closes it.
 */
class GroupChatCantJoinActionListener implements GroupChatCantJoinDialog.OnButtonListener {

    private final GroupInfoActivity activity;

    GroupChatCantJoinActionListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // The button only calls hideProgress, and nothing about the group is requested or changed
        // here.
        activity.hideProgress();
    }
}
