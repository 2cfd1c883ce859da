/*
 * Closes the project comments screen from its title bar. It holds a plain Activity, so any screen
 * can use it the same way.
 */
package com.mibetec.welian.activity.discovery.project;

import android.app.Activity;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the project comments: the left button closes the screen.
 */
class ProjectCommentTopTitleListener implements OnTopTitleClickListener {
    private final Activity activity;

    ProjectCommentTopTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Right and other title positions do nothing here.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
