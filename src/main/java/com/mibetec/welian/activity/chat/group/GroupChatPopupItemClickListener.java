/*
 * Dispatches taps on the chat popup menu to the list's popupPresenter, choosing the call by the
 * item's numeric id.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.GroupChatPopupItemEntity;
import com.mibetec.popup.ChatPopupMenu;

/**
 * The menu of the group chat list: item 2 starts a group chat, item 3 asks for the number of one to
 * join.
 */
class GroupChatPopupItemClickListener implements ChatPopupMenu.OnItemClickListener {

    private final GroupChatListActivity activity;

    GroupChatPopupItemClickListener(GroupChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(GroupChatPopupItemEntity item) {
        // The ids are compared as plain ints. Id 2 reaches clickCreateGroupChatBtn, id 3 reaches
        // clickJoinGroupChatBtn, and any other id, such as 1, is ignored.
        if (item.id == 2) {
            activity.popupPresenter.clickCreateGroupChatBtn();
        } else if (item.id == 3) {
            activity.popupPresenter.clickJoinGroupChatBtn();
        }
    }
}
