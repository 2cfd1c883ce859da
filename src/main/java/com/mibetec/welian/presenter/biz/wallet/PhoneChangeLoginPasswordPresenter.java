package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.ui.fragment.me.PhoneChangeLoginPasswordFragment;

import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

public class PhoneChangeLoginPasswordPresenter extends BaseFragmentPresenter<PhoneChangeLoginPasswordFragment>
{
    static {
        fixHelper.fixfunchotfix(new int[]{133, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PhoneChangeLoginPasswordPresenter(PhoneChangeLoginPasswordFragment fragment)
    {
        super(fragment);
    }
    public  native void a(String password);
}
