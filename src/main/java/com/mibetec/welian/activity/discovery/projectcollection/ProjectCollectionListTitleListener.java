/*
 * Takes a plain Activity and finishes it on a left title click. Right and every other click type
 * leave the screen open.
 */
package com.mibetec.welian.activity.discovery.projectcollection;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the project collection list: the left button closes the screen.
 */
class ProjectCollectionListTitleListener implements OnTopTitleClickListener {
    private final Activity activity;

    ProjectCollectionListTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
