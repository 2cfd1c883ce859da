package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving the coupon phone. text is the value sent, shown only after the server
 * confirms.
 */
class ImInvestorPagePresenter$9 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;
    final String text;

    ImInvestorPagePresenter$9(ImInvestorPagePresenter p, String str) {
        this.presenter = p;
        this.text = str;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(R.string.save_success);
        // The cached info may be null. The phone is then shown but not stored.
        if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
            ((ImInvestorActivity) this.presenter.view).investorInfo.couponPhone = this.text;
        }
        // The screen has no row for it; the value stays on investorInfo for the next bind.
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
