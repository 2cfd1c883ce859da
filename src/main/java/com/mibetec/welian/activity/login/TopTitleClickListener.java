/*
 * Finishes the given activity when the top title reports a LEFT click and does nothing for other
 * click types, so the right side of the bar does nothing here.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar whose left image closes the page.
 */
class TopTitleClickListener implements OnTopTitleClickListener {

    private final Activity activity;

    TopTitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Comparing the enum with == is enough; a null click type fails the test and nothing
        // happens.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
