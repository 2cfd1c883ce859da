/*
 * Turns a year and month picked in DateChooseDialog into the edit activity's display text and
 * submit date, then redraws the form through saveDraft.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.ui.dialog.DateChooseDialog;

class DateSelectListener implements DateChooseDialog.DateChooseListener {
    final ProjectFinancingHistoryEditActivity activity;

    DateSelectListener(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String year, String month) {
        // A null month changes nothing. A one-character month is padded, so "3" becomes "03" while
        // "12" is kept, and the day part of financingDate is always 11.
        if(month!=null) {
            if (month.length() > 1) {
                activity.historyEntity.dateText = year + "\u5e74" + month + "\u6708";
                activity.financingDate = year + "-" + month + "-11";
            } else {
                activity.historyEntity.dateText = year + "\u5e740" + month + "\u6708";
                activity.financingDate = year + "-0" + month + "-11";
            }
            // The typed amount is stored in the entity before saveDraft refreshes the view.
            activity.historyEntity.amount = activity.addView.getAmountText();
            activity.saveDraft();
        }
    }

    @Override
    public void onNowClick() {

    }

    @Override
    public void onCancel() {

    }
}
