/*
 * Title bar of the project choice for a delivery: left closes the screen, and right opens the
 * first step of creating a project.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Title bar of the project choice for a delivery: left closes, "new" starts creating a project.
 */
class DeliveryListTitleListener implements OnTopTitleClickListener {
    private final ProjectMyDeliveryListActivity activity;

    DeliveryListTitleListener(ProjectMyDeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        } else if (position == TopTitleDescriptor.TopTitleClickType.RIGHT) {
            // This screen is not finished here, so it stays underneath the creation flow.
            UIHelper.jumpToCreateProjectStepOne(activity);
        }
    }
}
