package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving the investment amount range. firstValue is stored as limitMin and
 * secondValue as limitMax.
 */
class ImInvestorPagePresenter$8 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;
    final int firstValue;
    final int secondValue;

    ImInvestorPagePresenter$8(ImInvestorPagePresenter p, int i, int i2) {
        this.presenter = p;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(R.string.save_success);
        // showInvestMoney receives the maximum first. Example: min 100 and max 500 give
        // showInvestMoney(500, 100). The range is shown even when investorInfo is null.
        if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
            ((ImInvestorActivity) this.presenter.view).investorInfo.limitMin = String.valueOf(this.firstValue);
            ((ImInvestorActivity) this.presenter.view).investorInfo.limitMax = String.valueOf(this.secondValue);
        }
        ((ImInvestorActivity) this.presenter.view).setLimitText(this.firstValue, this.secondValue);
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
