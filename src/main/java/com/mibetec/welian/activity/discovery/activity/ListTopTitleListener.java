/*
 * Handles taps on the event list's title bar. Left finishes the list, and right only shows a
 * one-button notice.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.dialog.YesDialog;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The event list's title bar: back closes it; "创建活动" tells where events are created.
 */
class ListTopTitleListener implements OnTopTitleClickListener {
    private final ActivityListActivity activity;

    ListTopTitleListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                // The listener argument is null, so dismissing the notice triggers nothing
                // further.
                new YesDialog(activity, new YesOrNoDialogEntity("创建活动", "创建活动请登录portal.example", "", "好的"), null).show();
                break;
            // Any other click type is ignored.
            default:
                break;
        }
    }
}
