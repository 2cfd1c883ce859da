/*
 * Dismisses joinProjectDialog when cancel is clicked; the project stays unclaimed and the
 * presenter is not told.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

/**
 * "Cancel" of claiming a found project: closes the dialog.
 */
class JoinCancelClickListener implements View.OnClickListener {
    private final CreateProjectStepOneActivity activity;

    JoinCancelClickListener(CreateProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinProjectDialog.dismiss();
    }
}
