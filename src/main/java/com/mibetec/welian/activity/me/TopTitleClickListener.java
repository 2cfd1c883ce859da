/*
 * Handles both title items for any activity. The left one finishes the activity; the right one
 * opens the first step of project creation from it.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of "my projects" and of the settings page: back closes the page, the right label (shown
 * on "my projects" only) starts creating a project.
 */
class TopTitleClickListener implements OnTopTitleClickListener {

    private final android.app.Activity activity;

    TopTitleClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            // Both branches act on the activity given at construction, so each page needs its own
            // instance.
            case LEFT:
                activity.finish();
                break;
            case RIGHT:
                UIHelper.jumpToCreateProjectStepOne(activity);
                break;
            default:
                break;
        }
    }
}
