package com.mibetec.welian.activity.login;

import android.text.TextUtils;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.welian.R;

/**
 * The send button of the code field: asks for a text-message code once a valid number is typed.
 */
class CodeSendClickListener implements OnBtnClickListener {

    private final MobileRegisterActivity activity;

    CodeSendClickListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick() {
        String phone = activity.phoneView.getText();
        if (TextUtils.isEmpty(phone)) {
            activity.showToast(R.string.account_phone_input_hint);
        } else if (!PhoneNumberValidator.isValidMobile(phone)) {
            activity.showToast(R.string.toaster_please_enter_right_mobile);
        } else {
            activity.presenter.clickSendCode(phone, 0);
        }
    }
}
