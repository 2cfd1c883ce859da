/*
 * Passes the answer of the cancel-sign-up dialog to the detail presenter, and only BtnOk submits
 * the cancellation.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "您确定取消报名吗？": yes cancels the sign-up.
 */
class CancelSignUpConfirmListener implements OnYesOrNoDialogClickListener {
    private final ActivityDetailActivity activity;

    CancelSignUpConfirmListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Any other answer keeps the sign-up and sends nothing.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.submitCancelSignUpActivity();
        }
    }
}
