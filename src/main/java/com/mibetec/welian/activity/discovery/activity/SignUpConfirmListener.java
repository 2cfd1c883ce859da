/*
 * Confirms the free sign-up prompt: only the confirm button asks the detail's presenter to submit
 * the sign-up.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "您确定报名吗？": yes signs up for the free event.
 */
class SignUpConfirmListener implements OnYesOrNoDialogClickListener {
    private final ActivityDetailActivity activity;

    SignUpConfirmListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // Nothing is passed, because the presenter works from the event it already holds.
            activity.presenter.submitSignUpActivity();
        }
    }
}
