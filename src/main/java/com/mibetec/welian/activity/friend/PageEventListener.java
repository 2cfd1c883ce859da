/*
 * Pull-to-refresh completion listener for the friends-of-friends list: whenever a refresh
 * completes, the activity's progress indicator is hidden, whether or not the loaded page is empty.
 */
package com.mibetec.welian.activity.friend;

import com.refresh.list.view.PullRefreshController;

/**
 * The friends-of-friends list has put a page in place: the page's progress ends.
 */
class PageEventListener implements PullRefreshController.OnRefreshCompleteListener {

    private final FriendOfFriendActivity activity;

    PageEventListener(FriendOfFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshComplete(boolean empty) {
        activity.hideProgress();
    }
}
