/*
 * Routes title-bar clicks of the friend list: the left button finishes the activity, the right one
 * opens the add-friend page, and any other click type is ignored.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of the friend list: back closes it, the right label opens the add-friend page.
 */
class FriendListTopTitleListener implements OnTopTitleClickListener {

    private final FirstFriendListActivity activity;

    FriendListTopTitleListener(FirstFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (clickType == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The page title passed along is the good_friend string, resolved from the activity's
            // resources at click time.
            UIHelper.jumpToAddFriend(activity, activity.getString(R.string.good_friend));
        }
    }
}
