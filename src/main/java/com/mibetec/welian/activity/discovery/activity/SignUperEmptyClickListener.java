/*
 * Makes the sign-up list's empty view reload the list when tapped, through the activity's refresh.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.view.View;

/**
 * A tap on "暂无报名人员" loads the list again.
 */
class SignUperEmptyClickListener implements View.OnClickListener {
    private final ActivitySignUperListActivity activity;

    SignUperEmptyClickListener(ActivitySignUperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
