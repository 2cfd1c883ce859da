/*
 * Closes the sign-up list when the title bar's left button is tapped.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * The sign-up list's title bar: back closes it.
 */
class SignUperTitleListener implements OnTopTitleClickListener {
    private final ActivitySignUperListActivity activity;

    SignUperTitleListener(ActivitySignUperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        // Other click types, including the right button, do nothing here.
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
