/*
 * Handles the reply to the login-password check made before a phone number change. On success it
 * opens the phone number modify screen, and in beforeHandle it hides the loading dialog. Every
 * access to the fragment is null-checked, so a reply that arrives after the fragment is gone does
 * nothing.
 */
package com.mibetec.welian.presenter.biz.wallet;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.login.PhoneNumberModifyActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

class LoginPasswordCallback extends NetCallback<ApiResponse2> {
    final PhoneChangeLoginPasswordPresenter presenter;

    LoginPasswordCallback(PhoneChangeLoginPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse2 response, ResponseInfo responseInfo) {
        if (presenter.getFragment() != null)
            PhoneNumberModifyActivity.jumpCurrentPage(presenter.getFragment().getContext());
        return true;
    }

    @Override
    public void beforeHandle() {
        if (presenter.getFragment() != null)
            presenter.getFragment().hideLoadingDialog();
    }
}
