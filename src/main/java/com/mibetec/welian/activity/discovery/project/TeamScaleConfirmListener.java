/*
 * Hands the team scale chosen on the wheel to the member editor to save.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * The team scale wheel: the chosen scale is saved for the project.
 */
class TeamScaleConfirmListener implements View.OnClickListener {
    private final ProjectReviseMemberActivity activity;

    TeamScaleConfirmListener(ProjectReviseMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The wheel's selection indexes teamScales, so that list must hold the wheel's items in
        // the same order.
        activity.saveTeamScale(activity.teamScales.get(activity.scaleDialog.getSelection()));
    }
}
