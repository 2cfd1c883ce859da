/*
 * Acts on the member list's title clicks. LEFT finishes the activity, RIGHT asks the presenter to
 * jump to the search, and other types are ignored.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of a group's member list: back closes it, the search icon opens the member search.
 */
class TopTitleRightListener implements OnTopTitleClickListener {

    private final GroupChatUserListActivity activity;

    TopTitleRightListener(GroupChatUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (clickType == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // groupChatId is read from the activity at click time and passed on unchanged, so the
            // search gets whatever group id the list holds at that moment.
            activity.presenter.jumpToSearch(activity.groupChatId);
        }
    }
}
