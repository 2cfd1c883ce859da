/*
 * Shows a grid password field and opens ChoosePaymentActivity when the field's listener gets its b
 * callback; the a callback does nothing.
 */
package com.mibetec.welian.ui.fragment.me;

import com.mibetec.welian.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.ui.activity.me.ChoosePaymentActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.jalvedex.selfui.pager.BasePager;

public class PhoneChangePayPasswordFragment extends BasePager{

    public static PhoneChangePayPasswordFragment newInstance(){
        return new PhoneChangePayPasswordFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_change_pay_password, container, false);
        GridPasswordView password = (GridPasswordView) view.findViewById(R.id.phone_change_pay_password);
        password.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void a(String psw) {
            }

            @Override
            public void b(String psw) {
                // The typed password psw is not passed on; only the page change happens here.
                ChoosePaymentActivity.jumpToCurrentPage(baseActivity);
            }
        });
        return view;
    }
}
