/*
 * Opens the list of the user's delivered projects whenever a delivery record is tapped.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.view.project.ProjectDeliveryRecordView;
import com.mibetec.welian.UIHelper;

/**
 * A delivery record of the project detail opens the owner's list of delivered projects.
 */
class DetailDeliveryRecordListener implements ProjectDeliveryRecordView.DeliveryRecordListener {
    private final ProjectDetailActivity activity;

    DetailDeliveryRecordListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordClick(int position, int projectid) {
        // The tapped position and project id don't choose the target: every record opens the same
        // list.
        UIHelper.jumpToMyProjectDelivery(activity);
    }
}
