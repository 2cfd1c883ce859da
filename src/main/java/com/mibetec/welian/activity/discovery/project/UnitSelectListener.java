/*
 * Turns the wheel's current selection into an amount unit, stores it on the activity's
 * financingHistory and shows the unit's name.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

import com.mibetec.entity.AmountUnitEntity;

/**
 * The unit wheel of the financing amount: the chosen unit is kept and shown.
 */
class UnitSelectListener implements View.OnClickListener {
    private final ProjectFinancingWriteActivity activity;

    UnitSelectListener(ProjectFinancingWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The wheel's selection index must lie within amountUnits; for example, selection 1 picks
        // the second unit in the list.
        AmountUnitEntity unit = activity.amountUnits.get(activity.dialog.getSelection());
        activity.financingHistory.setAmountunit(unit);
        activity.measureText.setText(unit.getName());
        activity.dialog.dismiss();
    }
}
