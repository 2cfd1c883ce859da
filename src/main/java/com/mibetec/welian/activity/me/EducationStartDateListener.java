/*
 * Stores a date picked in the dialog as the start of the activity's education entry, then redraws
 * the form.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.dialog.DateDialog;

/**
 * The picked entry date of the education editor: shown at once in the form.
 */
class EducationStartDateListener implements DateDialog.OnDateSelectedListener {

    private final AddEducationActivity activity;

    EducationStartDateListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Only year and month are kept; the day argument is dropped.
        activity.education.startYear = year;
        activity.education.startMonth = month;
        activity.refreshForm();
    }
}
