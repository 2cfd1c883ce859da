package com.mibetec.welian.presenter.biz.investor;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ResultResp;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Callback for saving the promoter. The promoter taken from the response, not the value sent, is
 * shown and cached.
 */
class ImInvestorPagePresenter$2 extends NetCallback<ApiResponse<ResultResp>> {
    final ImInvestorPagePresenter presenter;

    ImInvestorPagePresenter$2(ImInvestorPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public boolean onSuccess(int what, int statusCode, int errorCode, ApiResponse<ResultResp> response, ResponseInfo error) {
        String pro = response.data.promoter;
        ToastUtils.showToast(2131231816);
        ((ImInvestorActivity) this.presenter.view).setEnounceText(pro);
        ((ImInvestorActivity) this.presenter.view).investorInfo.enounce = pro;
        ((ImInvestorActivity) this.presenter.view).investorInfo.promoter = pro;
        // For a user whose cached investorauth is 1, a promoter change puts the status back to -2.
        // That is the same value $7 sets after an application is submitted. The screen is then
        // rebound and -2 is pushed with an empty reason.
        if (MyApplication.getInstance().getUserDetail().investorauth == 1) {
            ((ImInvestorActivity) this.presenter.view).investorInfo.authStatus = -2;
            String email = this.presenter.userDetail != null ? this.presenter.userDetail.email : null;
            ((ImInvestorActivity) this.presenter.view).bindInvestorInfo(((ImInvestorActivity) this.presenter.view).investorInfo, email);
            RongCloudPushMessageHandleUtil.updateUserInvestorAuth(((ImInvestorActivity) this.presenter.view).investorInfo.authStatus, "");
        }
        return true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ((ImInvestorActivity) this.presenter.view).hideLoading();
    }
}
