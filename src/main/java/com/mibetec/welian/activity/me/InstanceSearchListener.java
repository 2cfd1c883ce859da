/*
 * Forwards every text change in the institution search box to the activity as a trimmed query.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.welian.listener.TextChangeListener;

/**
 * Each change of the institution search box is a new query.
 */
class InstanceSearchListener implements TextChangeListener {
    private final ChooseInvestorInstanceActivity activity;

    InstanceSearchListener(ChooseInvestorInstanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text) {
        // Trimming means " fund " and "fund" give the same query.
        activity.onQueryChanged(text.trim());
    }
}
