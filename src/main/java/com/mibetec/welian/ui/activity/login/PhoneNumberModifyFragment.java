/*
 * Configures BaseCodeFragment for changing the phone number with its own title, no second row,
 * code type 3 and a password marked as optional.
 */
package com.mibetec.welian.ui.activity.login;

import com.mibetec.welian.R;

/**
 * 修改手机号码界面
 */
public class PhoneNumberModifyFragment extends BaseCodeFragment {

    public static PhoneNumberModifyFragment newInstance() {
        return new PhoneNumberModifyFragment();
    }

    @Override
    protected int getTitleResId() {
        return R.string.modify_phone_title;
    }

    @Override
    protected boolean hasSecondRow() {
        return false;
    }

    @Override
    protected int getCodeType() {
        return 3;
    }

    @Override
    protected boolean isPasswordOptional() {
        return true;
    }
}
