/*
 * Maps the bottom menu's first button to the gallery and the second to the camera. Both are
 * started from the revise editor, so the picture comes back to that activity.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.dialog.BottomMenuDialogOnMultiBtnClickListener;
import com.mibetec.welian.UIHelper;

/**
 * Where the revise editor's logo comes from: the gallery or the camera (the picture comes back
 * under request code 10001 or 10002).
 */
class PictureSourceListener implements BottomMenuDialogOnMultiBtnClickListener {
    private final ReviseProjectStepOneActivity activity;

    PictureSourceListener(ReviseProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtn1Click() {
        UIHelper.startGalleryPict(activity, null);
    }

    @Override
    public void onBtn2Click() {
        UIHelper.startCameraActivity(activity, null);
    }

    /**
     * The third button starts nothing.
     */
    @Override
    public void onBtn3Click() {
    }
}
