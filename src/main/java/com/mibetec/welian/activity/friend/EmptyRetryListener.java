/*
 * Every tap on the empty view calls refresh on the friends-of-friends activity; the tapped view
 * itself is not examined.
 */
package com.mibetec.welian.activity.friend;

import android.view.View;

/**
 * A tap on the empty text of the friends-of-friends list: loads the list again.
 */
class EmptyRetryListener implements View.OnClickListener {

    private final FriendOfFriendActivity activity;

    EmptyRetryListener(FriendOfFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
