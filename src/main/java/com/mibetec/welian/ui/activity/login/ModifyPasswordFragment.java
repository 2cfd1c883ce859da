/*
 * Configures BaseCodeFragment for changing the password: it has no area code row, uses code type
 * 4, and takes the user's stored number instead of typed input.
 */
package com.mibetec.welian.ui.activity.login;

import com.mibetec.welian.R;
import com.mibetec.welian.MyApplication;

/**
 * 修改密码
 */
public class ModifyPasswordFragment extends BaseCodeFragment {

    public static ModifyPasswordFragment newInstance() {
        return new ModifyPasswordFragment();
    }

    @Override
    protected int getTitleResId() {
        return R.string.modify_password;
    }

    @Override
    protected boolean hasAreaCodeRow() {
        return false;
    }

    @Override
    protected int getCodeType() {
        return 4;
    }

    @Override
    protected String getMobile() {//因为手机号有区域码，所以只取后面部分即可。
        String[] currentMobile = MyApplication.getInstance().getUserDetail().mobile.split("-");
        return (currentMobile.length>1)? currentMobile[1] : MyApplication.getInstance().getUserDetail().mobile;
    }
}
