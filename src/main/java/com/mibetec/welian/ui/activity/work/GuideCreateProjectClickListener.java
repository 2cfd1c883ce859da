/*
 * Opens the first project-creation step from the guide. Unlike the investor button, it leaves the
 * guide open underneath, so going back returns to it.
 */
package com.mibetec.welian.ui.activity.work;

import android.view.View;

import com.mibetec.welian.ui.activity.project.editor.CreateProjectStepOneActivity;

class GuideCreateProjectClickListener implements View.OnClickListener {
    final WorkCenterGuideActivity activity;

    GuideCreateProjectClickListener(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreateProjectStepOneActivity.jumpToCurrentPage(activity);
    }
}
