/*
 * Acts on the title bar's click type for the group chat list. LEFT finishes the activity and RIGHT
 * calls the activity's showListPopup.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the group chat list: back closes it, the "+" opens the menu (start or join a group
 * chat).
 */
class GroupChatListTitleClickListener implements OnTopTitleClickListener {

    private final GroupChatListActivity activity;

    GroupChatListTitleClickListener(GroupChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Only LEFT and RIGHT are tested, so RIGHT2 and any other click type have no effect.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (clickType == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            activity.showListPopup();
        }
    }
}
