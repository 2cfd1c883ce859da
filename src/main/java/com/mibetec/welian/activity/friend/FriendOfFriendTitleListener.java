/*
 * Handles title-bar clicks on the friends-of-friends list; only the left button reacts, by
 * finishing the activity, and every other click type does nothing.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the friends-of-friends list: back closes it.
 */
class FriendOfFriendTitleListener implements OnTopTitleClickListener {

    private final FriendOfFriendActivity activity;

    FriendOfFriendTitleListener(FriendOfFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
