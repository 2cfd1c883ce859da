/*
 * Configures BaseCodeFragment for registration by supplying the register title, the register
 * password hint and TYPE_REGISTER as the code type; the layout and flow come from the base class.
 */
package com.mibetec.welian.ui.activity.login;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.R;

/**
 * 手机注册
 */
public class MobileRegisterFragment extends BaseCodeFragment implements View.OnClickListener {
    static {
        fixHelper.fixfunchotfix(new int[]{2040, 2041, 2042});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static MobileRegisterFragment newInstance() {
        return new MobileRegisterFragment();
    }

    @Override
    protected int getTitleResId() {
        return R.string.register_title;
    }

    @Override
    protected int getHintResId() {
        return R.string.register_password_hint;
    }

    @Override
    protected int getCodeType() {
        // TYPE_REGISTER is a constant of the base class, whereas the other pages return literal
        // code numbers.
        return TYPE_REGISTER;
    }
}
