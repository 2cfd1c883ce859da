/*
 * Fetches the user's investor authentication record, keeps it in investorInfo, and drives the
 * investor center screen from its state: states 0, -1 and -2 show a state view, and state 1 shows
 * the full content. The record's failure reason is saved to preferences. When the server state
 * differs from the cached user detail, the state and reason are passed to the push-message helper.
 * updateInvestorAuth acts only after a first successful load, because it needs investorInfo.
 */
package com.mibetec.welian.presenter.biz.me;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.datasource.net.bean.InvestorAuthInfo;
import com.mibetec.welian.rongcloud.RongCloudPushMessageHandleUtil;
import com.mibetec.welian.ui.fragment.me.InvestCenterActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.common.bean.ResponseInfo;

import org.jalvedex.selfui.datasource.net.base.JsonResult;
import org.jalvedex.selfui.presenter.ActivityPresenter;

public class InvestorCenterPresenter extends ActivityPresenter<InvestCenterActivity> {
    private InvestorApi dataSource = new InvestorApi();
    /**
     * Last record from the server; null until loadInvestorInfo succeeds with data.
     */
    private InvestorAuthInfo investorInfo;
    public InvestorCenterPresenter(InvestCenterActivity layout) {
        super(layout);
    }

    public void loadInvestorInfo(){
        activity.showProgress();
        dataSource.getInvestorAuth(0, new NetCallback<JsonResult<InvestorAuthInfo>>(){

            @Override
            public void onFinish() {
                super.onFinish();
                activity.hideProgress();

            }

            @Override
            public boolean onSuccess(int what, int arg1, int arg2, JsonResult<InvestorAuthInfo> response, ResponseInfo info) {
                if (response.data != null){
                    investorInfo = response.data;
                    PreferenceUtils.setInvestorAuthFailedReason(investorInfo.failedReason);
                    handleInvestorInfo(investorInfo);
                    // Example: cached investorauth 0 and server state 1 pushes the update, while
                    // equal values skip it; no cached user skips it too.
                    if (MyApplication.getInstance().getUserDetail() != null && investorInfo.state != MyApplication.getInstance().getUserDetail().investorauth){
                        RongCloudPushMessageHandleUtil.updateUserInvestorAuth(investorInfo.state, investorInfo.failedReason);
                    }
                }
                return true;
            }
        });
    }

    public void updateInvestorAuth(int state){
        if (investorInfo != null){
            // State 1 reloads from the server so the content view gets full details; any other
            // state is applied locally and re-rendered.
            if (state == 1)
                loadInvestorInfo();
            else{
                investorInfo.state = state;
                handleInvestorInfo(investorInfo);
            }
        }
    }

    private void handleInvestorInfo(InvestorAuthInfo info){
        // States other than 0, -1, -2 and 1 change nothing on screen.
        switch (info.state){
            case 0: case -2: case -1:
                activity.showStateView(info.state);
                break;
            case 1:
                activity.showInvestorContent();
                activity.showInvestorInfo(info);
                break;
        }
    }
}
