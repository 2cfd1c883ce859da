/*
 * Closes "my activities" on a tap of the left title item and ignores every other title event.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of "my activities": the back label closes the page.
 */
class MyActivitiesTopTitleListener implements OnTopTitleClickListener {

    private final MyActivitiesActivity activity;

    MyActivitiesTopTitleListener(MyActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Only LEFT is checked, so a right item, if one is shown, does nothing here.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
