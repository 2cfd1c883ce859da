/*
 * Handles the title bar of the member editor by closing the editor; nothing is saved here.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the older member editor: the left button closes it.
 */
class ReviseMemberTitleListener implements OnTopTitleClickListener {
    private final ProjectReviseMemberActivity activity;

    ReviseMemberTitleListener(ProjectReviseMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Only the left position reacts; other title taps are ignored.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
