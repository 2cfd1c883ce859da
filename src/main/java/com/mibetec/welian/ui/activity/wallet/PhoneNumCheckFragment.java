package com.mibetec.welian.ui.activity.wallet;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.ui.activity.login.BaseCodeFragment;

public class PhoneNumCheckFragment extends BaseCodeFragment implements View.OnClickListener {

    private int checkType;

    // The native method bodies below are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{2251, 2252, 2253, 2254, 2255, 2256, 2257, 2258, 2259});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The check type travels in the arguments bundle, which the system keeps when the fragment is
     * recreated, unlike a constructor parameter.
     */
    public static PhoneNumCheckFragment newInstance(int checkType) {
        PhoneNumCheckFragment fragment = new PhoneNumCheckFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CHECK_TYPE", checkType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * None of these overrides has a Java body, so their behaviour cannot be changed in this file.
     */
    @Override
    protected native int f();

    @Override
    protected native boolean f_();

    @Override
    protected native boolean g();

    @Override
    protected native boolean h();

    @Override
    protected native void j();

    @Override
    protected native int k();

    @Override
    protected native String m();

    @Override
    protected native boolean n();

    @Override
    public native void p();

}
