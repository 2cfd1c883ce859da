/*
 * Writes a picked date into the start fields of the activity's work entry, then redraws the form.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.dialog.DateDialog;

/**
 * The picked entry date of the work editor: shown at once in the form.
 */
class WorkStartDateListener implements DateDialog.OnDateSelectedListener {

    private final AddWorkingActivity activity;

    WorkStartDateListener(AddWorkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The day argument is dropped; only year and month reach the entry.
        activity.work.startYear = year;
        activity.work.startMonth = month;
        activity.refreshForm();
    }
}
