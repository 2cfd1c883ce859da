/*
 * Generic title-bar listener for any Activity: a left click finishes it, and all other click types
 * are ignored.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar whose left image closes the page.
 */
class BindTitleClickListener implements OnTopTitleClickListener {

    private final Activity activity;

    BindTitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
