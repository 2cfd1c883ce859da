/*
 * Title-bar listener typed against plain Activity, so any page can use it; only a left click
 * reacts, by finishing that activity, and other click types are ignored.
 */
package com.mibetec.welian.activity.friend;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the contacts and WeChat pages: the left label closes the page.
 */
class TopTitleRightBtnListener implements OnTopTitleClickListener {

    private final Activity activity;

    TopTitleRightBtnListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
