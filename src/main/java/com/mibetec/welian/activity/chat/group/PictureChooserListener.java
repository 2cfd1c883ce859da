/*
 * Handles the bottom multi-button sheet for the group logo. ClickOne starts the gallery through
 * UIHelper and ClickTwo starts the camera, each with this activity as the caller.
 */
package com.mibetec.welian.activity.chat.group;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Logo source sheet of a group's page: the store (request code 10001) or the camera (10002); the
 * cropped picture comes back to onActivityResult.
 */
class PictureChooserListener implements OnMultiBtnClickListener {

    private final GroupInfoActivity activity;

    PictureChooserListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // Any other click type starts nothing.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne) {
            // Both UIHelper calls pass null as their second argument, unchanged.
            UIHelper.startGalleryPict(activity, null);
        } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo) {
            UIHelper.startCameraActivity(activity, null);
        }
    }
}
