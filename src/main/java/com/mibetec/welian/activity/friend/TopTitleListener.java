/*
 * Title-bar listener of the friend request list: a left click finishes the activity, and right or
 * any other click types are ignored.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the friend requests: back closes them.
 */
class TopTitleListener implements OnTopTitleClickListener {

    private final FriendRequestListActivity activity;

    TopTitleListener(FriendRequestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
