/*
 * Row click listener that passes the company field's current text to the presenter's clickCompany,
 * so the picker can start from the present value.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.itf.MyViewOnClickListener;

/** The profile completion's 公司 row: a tap asks the presenter to open its picker. */
class CompanyPickCallback implements MyViewOnClickListener {

    private final AccountCompleteInfoActivity activity;

    CompanyPickCallback(AccountCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyViewClick(View mView) {
        activity.presenter.clickCompany(activity.companyView.getText());
    }
}
