/*
 * Handles title-bar taps on a loaded detail, reading the project id from the descriptor given at
 * construction.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.ProjectDetailBottomBarViewDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of a loaded project detail: left closes, the right image opens the share sheet, the
 * second right image (the star) collects or un-collects the project.
 */
class DetailTopTitleListener implements OnTopTitleClickListener {
    private final ProjectDetailActivity activity;
    private final ProjectDetailBottomBarViewDescriptor descriptor;

    DetailTopTitleListener(ProjectDetailActivity activity, ProjectDetailBottomBarViewDescriptor descriptor) {
        this.activity = activity;
        this.descriptor = descriptor;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // The pid comes from the descriptor's detail entity, so this listener must only be
            // built after that entity exists.
            activity.showShareDialog(descriptor.getProjectDetailEntity().getPid());
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT2) {
            // The same call is made whether the project is collected or not; the presenter picks
            // collect or un-collect from its own state.
            activity.presenter.collectionStateToProject();
        }
    }
}
