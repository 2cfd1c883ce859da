/*
 * Passes the answer of the manage screen's quit dialog to the presenter, and only BtnOk calls
 * quitRequest.
 */
package com.mibetec.welian.activity.circles;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The quit dialog of the manage screen: confirming sends the quit request.
 */
class QuitConfirmListener implements OnYesOrNoDialogClickListener {

    private final CircleManageActivity activity;

    QuitConfirmListener(CircleManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Any other answer, such as cancel, sends nothing.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.quitRequest();
        }
    }
}
