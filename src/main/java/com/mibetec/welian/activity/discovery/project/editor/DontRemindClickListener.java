/*
 * Switches off the copy-project tip preference, passing the current user's id along with it, and
 * then dismisses copyListDialog.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

import com.mibetec.welian.MyApplication;

/**
 * "Don't remind me" of the found-projects list: closes it, and it is not offered to this user again.
 */
class DontRemindClickListener implements View.OnClickListener {
    private final CreateProjectStepOneActivity activity;

    DontRemindClickListener(CreateProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before the dialog closes.
        MyApplication.getInstance().getPreferenceUtils().setNeedTipCopyProjectDialog(false, MyApplication.getInstance().getCurrentUid());
        activity.copyListDialog.dismiss();
    }
}
