/*
 * Writes the picked year and month into the education entry's end fields and redraws the form.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.dialog.DateDialog;

/**
 * The picked leaving date of the education editor: shown at once in the form.
 */
class EducationEndDateListener implements DateDialog.OnDateSelectedListener {

    private final AddEducationActivity activity;

    EducationEndDateListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The day is dropped, so picking the 1st or the 15th of the same month stores the same end
        // date.
        activity.education.endYear = year;
        activity.education.endMonth = month;
        activity.refreshForm();
    }
}
