/*
 * Handles the title bar of a user's page: left finishes the activity, and right opens a bottom
 * dialog whose buttons depend on the stored friendship. The friend flag is computed once, when the
 * dialog opens, and captured by the button listener, so the labels and the click handling always
 * agree.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.DialogFactory;

/**
 * Title bar of a user's page: back closes it; "more" offers deleting the friend (a friend only) and
 * reporting the user.
 */
class TitleBarClickListener implements OnTopTitleClickListener {

    private final PersonDetailsActivity activity;

    TitleBarClickListener(PersonDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (clickType == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // Only a friendship value of 1 counts as friends; a missing relation record counts as
            // not friends.
            final boolean friend = activity.friendShip != null && activity.friendShip.friendship == 1;
            BottomMultiBtnDescriptor descriptor = friend
                    ? new BottomMultiBtnDescriptor("删除好友", "举报")
                    : new BottomMultiBtnDescriptor("举报", null);
            new DialogFactory().showBottomDialog(activity, descriptor, new OnMultiBtnClickListener() {
                @Override
                public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType type) {
                    // For a friend, button one is delete and button two is report; otherwise
                    // button one is report, which is why the report branch accepts either button.
                    if (type == BottomMultiBtnDescriptor.ClickType.ClickOne && friend) {
                        activity.showDeleteFriendDialog();
                    } else if (type == BottomMultiBtnDescriptor.ClickType.ClickOne
                            || type == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
                        activity.showReportDialog();
                    }
                }
            });
        }
    }
}
