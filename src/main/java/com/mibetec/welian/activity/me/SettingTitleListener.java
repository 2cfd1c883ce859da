/*
 * Finishes whatever activity it is given on a tap of the left title item; any other title tap is
 * ignored.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar whose back label returns to the settings page.
 */
class SettingTitleListener implements OnTopTitleClickListener {

    /**
     * Typed as a plain Activity, so any page can use it, not only the settings page.
     */
    private final Activity activity;

    SettingTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
