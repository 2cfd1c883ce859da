/*
 * Click handler that takes the user from the financing projects screen to the investor
 * authentication page through UIHelper, passing along the financing string resource.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

import com.mibetec.welian.UIHelper;

/**
 * "Authenticate" of the financing projects: opens the investor authentication.
 */
class FinancingGoAuthClickListener implements View.OnClickListener {
    private final ProjectFinancingActivity activity;

    FinancingGoAuthClickListener(ProjectFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UIHelper.jumpToImInvestor(activity, activity.getString(com.mibetec.welian.R.string.financing));
    }
}
