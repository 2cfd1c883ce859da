/*
 * Lets the user type a login password and submit it. It builds on BaseMobileFragment, whose
 * helpers are given the input together with the reset view and the clear button, and the submit
 * button checks the text before passing it to a new PhoneChangeLoginPasswordPresenter.
 */
package com.mibetec.welian.ui.fragment.me;

import com.mibetec.welian.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.util.TextUtils;
import com.mibetec.welian.presenter.biz.wallet.PhoneChangeLoginPasswordPresenter;
import com.mibetec.welian.ui.activity.login.BaseMobileFragment;

import org.jalvedex.selfui.util.ToastUtils;

public class PhoneChangeLoginPasswordFragment extends BaseMobileFragment {

    public static PhoneChangeLoginPasswordFragment newInstance() {
        return new PhoneChangeLoginPasswordFragment();
    }

    @Override
    protected android.view.View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_change_login_password, container, false);
        final EditText passwordInput = (EditText) view.findViewById(R.id.phone_change_password_input);
        final View resetSubmit = view.findViewById(R.id.phone_change_reset);
        final ImageView clearButton = (ImageView) view.findViewById(R.id.phone_change_clear);
        // The watchers and the clear button come from BaseMobileFragment; the input is tied to the
        // reset view and to the clear icon.
        bindInputWatchers(passwordInput, resetSubmit);
        bindClearButton(passwordInput, clearButton);
        view.findViewById(R.id.phone_change_submit).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast and submits nothing. Otherwise a fresh presenter is
                // built on each tap, so no state carries from one submit to the next.
                if (com.common.util.TextUtils.isEmpty(passwordInput.getText().toString())){
                    ToastUtils.showToast(R.string.input_login_password);
                }else{
                    new PhoneChangeLoginPasswordPresenter(PhoneChangeLoginPasswordFragment.this).submit(passwordInput.getText().toString());
                }
            }
        });
        return view;
    }

    @Override
    protected int getPagerType() {
        return 0;
    }
}
