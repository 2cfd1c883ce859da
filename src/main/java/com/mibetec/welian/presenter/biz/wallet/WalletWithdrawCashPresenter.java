package com.mibetec.welian.presenter.biz.wallet;

import com.common.bean.ResponseInfo;
import com.common.util.MD5;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawAmountInfo;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawSubmitResp;
import com.mibetec.welian.ui.activity.me.WalletResultActivity;
import com.mibetec.welian.ui.activity.wallet.WalletWithdrawCashActivity;
import com.pelroren.entity.eventbus.WalletChangedEvent;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

public class WalletWithdrawCashPresenter extends BaseActivityPresenter<WalletWithdrawCashActivity> {

    PayAssistantRepository walletDataSource;

    public WalletWithdrawCashPresenter(WalletWithdrawCashActivity activity) {
        super(activity);
        walletDataSource = new PayAssistantRepository();
    }

    public void checkAmount(long pay) {
        activity.showWaitingView();
        walletDataSource.checkWithdrawAmount(pay, new NetCallback<ApiResponse<WithdrawAmountInfo>>() {
            @Override
            public boolean a(int requestId, int statusCode, int resultCode, ApiResponse<WithdrawAmountInfo> response, ResponseInfo responseInfo) {
                if (response != null && response.data != null) {
                    activity.hideWaitingView();
                    activity.showPayPasswordDialog(response.data);
                }
                return true;
            }

            @Override
            public void a() {
                activity.hideWaitingView();
            }

            @Override
            public  boolean a(int code, String message, ResponseInfo responseInfo) {
                if(code == 21001){
                    activity.hideWaitingView();
                    activity.showBindCardDialog(message);
                    return true;
                }
                return super.a(code, message, responseInfo);
            }
        });
    }

    public void withdraw(long amount, String payPassword) {
        this.activity.showWaitingView();
        walletDataSource.withdraw(amount, MD5.toLowMD5String(payPassword), new NetCallback<ApiResponse<WithdrawSubmitResp>>() {
            @Override
            public boolean a(int requestId, int statusCode, int resultCode, ApiResponse<WithdrawSubmitResp> response, ResponseInfo responseInfo) {
                if ((response != null) && (response.data != null)) {
                    a.a.a.a_2.getDefault().d(new WalletChangedEvent(1));
                    WalletResultActivity.jumpToCurrentPage(activity, 2, response.data.orderId);
                    activity.finish();
                }
                return true;
            }

            @Override
            public void a() {
                activity.hideWaitingView();
            }

            @Override
            public boolean a(int code, String message, ResponseInfo responseInfo) {
                activity.hideWaitingView();
                if(code == 21001){
                    activity.showBindCardDialog(message);
                }else activity.showWithdrawConfirmDialog(message);
                return true;
            }
        });
    }
}
