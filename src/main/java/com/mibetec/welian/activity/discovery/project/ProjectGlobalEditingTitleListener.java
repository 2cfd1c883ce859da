/*
 * Handles the title bar of the project editing page by closing that page, with nothing from the
 * page saved here.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the project editing page: the left button closes it.
 */
class ProjectGlobalEditingTitleListener implements OnTopTitleClickListener {
    private final ProjectGlobalEditingActivity activity;

    ProjectGlobalEditingTitleListener(ProjectGlobalEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        // Only the left position reacts; any other title tap is ignored.
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
