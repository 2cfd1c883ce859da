/*
 * Confirm listener for the delete dialog shown by showInvestOrgPicker; a click starts the server
 * delete through the activity's deleteHistory.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final ProjectFinancingHistoryEditActivity activity;

    DeleteConfirmListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteHistory();
    }
}
