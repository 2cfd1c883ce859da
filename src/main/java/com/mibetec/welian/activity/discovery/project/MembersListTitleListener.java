/*
 * Finishes the given Activity on a LEFT title tap and ignores the other buttons. Because it is
 * typed as Activity, it does not depend on one particular screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the team members list: the left button closes the screen.
 */
class MembersListTitleListener implements OnTopTitleClickListener {
    private final Activity activity;

    MembersListTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
