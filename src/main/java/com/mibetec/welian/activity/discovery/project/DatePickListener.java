/*
 * Formats a picked year and month into the financing history's time and into the date sent with
 * it; the picked day is ignored.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.dialog.DateDialog;

/**
 * The month of a financing: kept as the history's time (yyyy-MM) and sent as that month's day 11.
 */
class DatePickListener implements DateDialog.OnDateSelectedListener {
    private final ProjectFinancingHistoryEditActivity activity;

    DatePickListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Months below 10 get a leading zero: month 3 gives "-03" and month 12 gives "-12", so
        // investDate ends in "-03-11".
        String yearMonth = year + (month < 10 ? "-0" : "-") + month;
        activity.financingHistory.setTime(yearMonth);
        activity.investDate = yearMonth + "-11";
        activity.refreshView();
    }
}
