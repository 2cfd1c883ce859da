/*
 * Dismisses the activity's copyListDialog when cancel is clicked, and changes no preference or
 * project.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

/**
 * "Cancel" of the found-projects list: closes it.
 */
class CancelClickListener implements View.OnClickListener {
    private final CreateProjectStepOneActivity activity;

    CancelClickListener(CreateProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.copyListDialog.dismiss();
    }
}
