package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback after submitting the investor application. Status -2 is written to the cached info, the
 * status view, the view's change hook and the pushed user state, and then onApplySubmitted runs.
 */
class ImInvestorPagePresenter$7 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;

    ImInvestorPagePresenter$7(ImInvestorPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast("提交成功");
        ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = -2;
        ((ImInvestorActivity) this.presenter.view).updateStatusView(-2, "");
        ((ImInvestorActivity) this.presenter.view).updateSubmitButton(-2);
        ((ImInvestorActivity) this.presenter.view).onAuthSuccess();
        // Pushed with an empty reason, matching the empty reason passed to showAuthStatus.
        RongCloudPushMessageHandleUtil.updateUserInvestorAuth(-2, "");
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
