/*
 * Stores the month picked in the date dialog on the progress being edited.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.DateDialog;

/**
 * The month of a progress: kept as its time (yyyy-MM) and shown.
 */
class ProgressEditDateListener implements DateDialog.OnDateSelectedListener {
    private final ProjectProgressEditActivity activity;

    ProgressEditDateListener(ProjectProgressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The day is ignored and months under 10 get a zero, so month 3 becomes -03 and month 11
        // stays -11. setupAddView then redraws the form with the new time.
        activity.progressEntity.setTime(year + (month < 10 ? "-0" : "-") + month);
        activity.setupAddView();
    }
}
