/*
 * When the yes/no dialog is confirmed, asks the phone-change presenter to bind the number stored
 * at construction; any other answer leaves the number unbound.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * Confirms binding the number the server asked about; the number travels with the dialog.
 */
class BindMobileConfirmListener implements OnYesOrNoDialogClickListener {

    private final PhoneChangeActivity activity;
    private final String phoneNumber;

    BindMobileConfirmListener(PhoneChangeActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // The number comes from the field captured when the dialog was built, not from the
            // phone input, so later edits to the input do not change what is bound.
            activity.presenter.clickBindBtn(phoneNumber);
        }
    }
}
