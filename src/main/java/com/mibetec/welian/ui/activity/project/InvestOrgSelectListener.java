/*
 * Confirm listener of the amount unit dialog. It takes the entry at the wheel's current position
 * in activity.investOrgs and stores its id and name as the entity's amountUnit. It then copies in
 * the typed amount and redraws through saveDraft.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.DialogInterface;

import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;

class InvestOrgSelectListener implements DialogInterface.OnClickListener {

    private final ProjectFinancingHistoryEditActivity activity;

    InvestOrgSelectListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        InvestOrg selected = activity.investOrgs.get(activity.orgDialog.getCurrentItem());
        // A null entry leaves the form unchanged.
        if (selected != null) {
            activity.historyEntity.amountUnit = new FinancingStage(selected.id, selected.name);
            activity.historyEntity.amount = activity.addView.getAmountText();
            activity.saveDraft();
        }
    }

}
