/*
 * Passes the team scale wheel's cancel click, with its view, to the member editor's cancel method,
 * which does the closing.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * Cancel of the team scale wheel: closes it.
 */
class TeamScaleCancelListener implements View.OnClickListener {
    private final ProjectReviseMemberActivity activity;

    TeamScaleCancelListener(ProjectReviseMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel(v);
    }
}
