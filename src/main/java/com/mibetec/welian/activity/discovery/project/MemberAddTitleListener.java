/*
 * Title-bar handler for the member picker. A LEFT tap finishes ProjectMemberAddActivity, and taps
 * on any other title button are ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the member picker: the left button closes it.
 */
class MemberAddTitleListener implements OnTopTitleClickListener {
    private final ProjectMemberAddActivity activity;

    MemberAddTitleListener(ProjectMemberAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
