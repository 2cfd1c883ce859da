package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for cancelling investor auth. Status 0 goes to the cached info, the status view, the
 * view's change hook and the pushed user state.
 */
class ImInvestorPagePresenter$3 extends NetCallback<ApiResponse2> {
    final ImInvestorPagePresenter presenter;

    ImInvestorPagePresenter$3(ImInvestorPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse2 response, ResponseInfo error) {
        ToastUtils.showToast(R.string.cancel_investor_auth_success);
        // The cached info may be null. The screen and the pushed state are updated anyway.
        if (((ImInvestorActivity) this.presenter.view).investorInfo != null) {
            ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = 0;
        }
        ((ImInvestorActivity) this.presenter.view).updateStatusView(0, "");
        ((ImInvestorActivity) this.presenter.view).updateSubmitButton(0);
        RongCloudPushMessageHandleUtil.updateUserInvestorAuth(0, "");
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
