/*
 * Dismisses the stage wheel of either financing editor. Each constructor sets exactly one of the
 * two editor fields and leaves the other null.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * Cancel of a financing stage wheel: closes it, nothing chosen.
 */
class StageDialogDismissListener implements View.OnClickListener {
    private final ProjectFinancingStateEditActivity stateActivity;
    private final ProjectFinancingHistoryEditActivity historyActivity;

    StageDialogDismissListener(ProjectFinancingStateEditActivity activity) {
        this.stateActivity = activity;
        this.historyActivity = null;
    }

    StageDialogDismissListener(ProjectFinancingHistoryEditActivity activity) {
        this.stateActivity = null;
        this.historyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null state editor means the history constructor was used, so that editor's dialog is
        // the one closed.
        if (stateActivity != null) {
            stateActivity.dialog.dismiss();
        } else {
            historyActivity.dialog.dismiss();
        }
    }
}
