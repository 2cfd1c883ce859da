/*
 * Only the left title position is handled, by finishing the add-friend activity; taps on other
 * positions of the title bar do nothing.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the add-friend page: back closes it.
 */
class AddFriendTopTitleListener implements OnTopTitleClickListener {

    private final AddFriendActivity activity;

    AddFriendTopTitleListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
