/*
 * Row click listener that passes the city field's current text to the presenter's clickCity, so
 * the picker can start from the present value.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.itf.MyViewOnClickListener;

/** The profile completion's 城市 row: a tap asks the presenter to open its picker. */
class CityPickCallback implements MyViewOnClickListener {

    private final AccountCompleteInfoActivity activity;

    CityPickCallback(AccountCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyViewClick(View mView) {
        activity.presenter.clickCity(activity.cityView.getText());
    }
}
