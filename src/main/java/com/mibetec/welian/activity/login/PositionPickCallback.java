/*
 * Row click listener that passes the position field's current text to the presenter's
 * clickPosition, so the picker can start from the present value.
 */
package com.mibetec.welian.activity.login;

import android.view.View;

import com.mibetec.itf.MyViewOnClickListener;

/** The profile completion's 职位 row: a tap asks the presenter to open its picker. */
class PositionPickCallback implements MyViewOnClickListener {

    private final AccountCompleteInfoActivity activity;

    PositionPickCallback(AccountCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyViewClick(View mView) {
        activity.presenter.clickPosition(activity.positionView.getText());
    }
}
