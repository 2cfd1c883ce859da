/*
 * Passes the payment SDK's auth result back to PhoneNumCheckFragmentPresenter. A success string
 * goes straight to verifyPhoneCode, and a failure is ignored, so the bind flow simply stops.
 */
package com.mibetec.welian.presenter.biz.wallet;

import org.vellarex.pay.alipay.AliPay;

class PhoneVerifyCallback implements AliPay.ResultCallback {
    final PhoneNumCheckFragmentPresenter presenter;

    PhoneVerifyCallback(PhoneNumCheckFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.verifyPhoneCode(result);
    }

    @Override
    public void onFailure() {}
}
