package com.mibetec.welian.presenter.biz.wallet;

import org.vellarex.pay.alipay.AliPay;

class PhoneVerifyCallback implements AliPay.ResultCallback {
    final PhoneNumCheckFragmentPresenter$1 outer;

    PhoneVerifyCallback(PhoneNumCheckFragmentPresenter$1 callback) {
        outer = callback;
    }

    @Override
    public void onSuccess(String result) {
        outer.this$0.verifyPhoneCode(result);
    }

    @Override
    public void onFailure() {}
}
