/*
 * A reusable title bar listener for any activity: a left click finishes the activity it was given,
 * and any other click is ignored.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar whose left label closes the page.
 */
class BackClickListener implements OnTopTitleClickListener {

    /**
     * Typed as the base Activity so that any screen can share this listener.
     */
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
