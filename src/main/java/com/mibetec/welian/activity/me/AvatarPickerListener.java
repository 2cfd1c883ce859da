/*
 * Maps the bottom sheet's first button to the gallery picker and its second button to the camera;
 * each runs only when the activity's checkSdCard passes.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Avatar source sheet of the private info page: the store (request code 10001) or the camera
 * (10002), when a storage card is there; the cropped picture comes back to onActivityResult.
 */
class AvatarPickerListener implements OnMultiBtnClickListener {

    private final PrivateInfoActivity activity;

    AvatarPickerListener(PrivateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        // A third button, or a failed card check, falls through both branches, and nothing is
        // started.
        if (clickType == BottomMultiBtnDescriptor.ClickType.ClickOne && activity.checkSdCard()) {
            UIHelper.startGalleryPict(activity, null);
        } else if (clickType == BottomMultiBtnDescriptor.ClickType.ClickTwo && activity.checkSdCard()) {
            UIHelper.startCameraActivity(activity, null);
        }
    }
}
