/*
 * Confirm handler for the financing-started dialog on the global editing screen. ok() opens the
 * investor list through UIHelper and does not finish the editing activity.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.ConfirmDialog;
import com.mibetec.welian.UIHelper;

/**
 * "Financing started": the button opens the investor list to deliver the project to.
 */
class FindInvestorDialogListener implements ConfirmDialog.DialogEventListener {
    private final ProjectGlobalEditingActivity activity;

    FindInvestorDialogListener(ProjectGlobalEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ok() {
        UIHelper.jumpToInvestorList(activity);
    }
}
