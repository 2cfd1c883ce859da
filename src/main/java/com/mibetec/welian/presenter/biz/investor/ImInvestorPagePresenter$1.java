package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.InvestorAuthInfo;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.datasource.net.base.JsonResult;

/**
 * Callback for loading investor auth info. It caches the info on the view, saves the failure
 * reason, and pushes auth status changes.
 */
class ImInvestorPagePresenter$1 extends NetCallback<JsonResult<InvestorAuthInfo>> {
    final ImInvestorPagePresenter presenter;

    ImInvestorPagePresenter$1(ImInvestorPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, JsonResult<InvestorAuthInfo> response, ResponseInfo error) {
        // With no data the screen is not bound. onFinish still hides the loading indicator.
        if (response.data != null) {
            ((ImInvestorActivity) this.presenter.view).investorInfo = response.data;
            // Saved on every load that has data, replacing any earlier reason.
            PreferenceUtils.setInvestorAuthFailedReason(((ImInvestorActivity) this.presenter.view).investorInfo.failedReason);
            String email = this.presenter.userDetail != null ? this.presenter.userDetail.email : null;
            ((ImInvestorActivity) this.presenter.view).bindInvestorInfo(((ImInvestorActivity) this.presenter.view).investorInfo, email);
            // Pushed only when a user detail exists and its investorauth differs from the server's
            // authStatus.
            if (MyApplication.getInstance().getUserDetail() != null && ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus != MyApplication.getInstance().getUserDetail().investorauth) {
                RongCloudPushMessageHandleUtil.updateUserInvestorAuth(((ImInvestorActivity) this.presenter.view).investorInfo.authStatus, ((ImInvestorActivity) this.presenter.view).investorInfo.failedReason);
            }
        }
        return true;
    }

    @Override
    public void onFinish() {
        // Loading is hidden here rather than in onSuccess, so the no-data branch needs no call of
        // its own.
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
