/*
 * Finishes the group's page when the title bar reports LEFT.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of a group's page: back closes it.
 */
class TopTitleLeftListener implements OnTopTitleClickListener {

    private final GroupInfoActivity activity;

    TopTitleLeftListener(GroupInfoActivity activity) {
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
