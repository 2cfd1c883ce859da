/*
 * Finishes the group member's page when the title bar reports LEFT.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of a group member's page: back closes it.
 */
class TopTitleBackListener implements OnTopTitleClickListener {

    private final GroupChatUserInfoActivity activity;

    TopTitleBackListener(GroupChatUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Only LEFT is tested, so RIGHT, RIGHT2 and any other click type do nothing on this bar.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
