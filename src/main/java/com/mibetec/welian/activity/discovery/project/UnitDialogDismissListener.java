/*
 * Passes the wheel's cancel click, with the clicked view unchanged, to the activity's cancel
 * method.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * Cancel of the unit wheel: closes it.
 */
class UnitDialogDismissListener implements View.OnClickListener {
    private final ProjectFinancingWriteActivity activity;

    UnitDialogDismissListener(ProjectFinancingWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancel(v);
    }
}
