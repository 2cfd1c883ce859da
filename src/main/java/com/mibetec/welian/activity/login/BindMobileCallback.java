/*
 * Confirmation listener for binding a phone number: on OK it hands the presenter the server token
 * given at construction together with the phone field's text; any other button does nothing.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * Confirms binding the typed number to the WeChat account the server found; the server's token
 * for that account travels with the dialog.
 */
class BindMobileCallback implements OnYesOrNoDialogClickListener {

    private final MobileRegisterActivity activity;
    private final String nickName;
    private final String nextToken;

    BindMobileCallback(MobileRegisterActivity activity, String nickName, String nextToken) {
        this.activity = activity;
        this.nickName = nickName;
        this.nextToken = nextToken;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // The number is read when OK is pressed, not when the dialog was created.
            activity.presenter.clickBindBtn(nextToken, activity.phoneView.getText(), activity);
        }
    }
}
