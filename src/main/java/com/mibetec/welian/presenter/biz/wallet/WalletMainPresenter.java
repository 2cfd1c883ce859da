/*
 * Backs the wallet home screen. loadWalletInfo fetches the balance, pending amount, pay-password
 * status and transaction-detail link into walletInfo and payPasswordSet. The click handlers read
 * that cache, and while it is empty a click only starts a reload, so the user has to click again
 * once the data arrives. Withdrawal and the pay-password screen both need a pay password to be
 * set; without one the activity's items dialog is shown instead.
 */
package com.mibetec.welian.presenter.biz.wallet;

import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.TransDetailInfo;
import com.mibetec.welian.datasource.net.bean.resp.WithdrawCheckResp;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.wallet.WalletMainActivity;
import com.mibetec.welian.ui.activity.wallet.WalletPayPasswordMainActivity;
import com.mibetec.welian.ui.activity.wallet.WalletWithdrawCashActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

public class WalletMainPresenter extends BaseActivityPresenter<WalletMainActivity> {

    /**
     * This is null until a load succeeds, and it is reset at the start of every load, so after a
     * failed reload each click simply tries to load again.
     */
    private TransDetailInfo walletInfo;
    PayAssistantRepository walletDataSource;
    /**
     * This is true only when the server reports payPasswordStatus 1, or after markPayPasswordSet.
     */
    private boolean payPasswordSet;

    public WalletMainPresenter(WalletMainActivity activity) {
        super(activity);
        walletDataSource = new PayAssistantRepository();
    }

    public void loadWalletInfo(){
        // Clearing the cache first means that clicks made during this request start another load
        // instead of using stale data.
        walletInfo = null;
        activity.showWaitingDialog();
        walletDataSource.getWalletInfo(new NetCallback<ApiResponse<TransDetailInfo>>(){

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<TransDetailInfo> response, ResponseInfo responseInfo) {
                if(response != null && response.data != null){
                    walletInfo = response.data;
                    activity.setBalance(StringUtils.getAmount(response.data.balance));
                    // The pending amount is shown only when it is positive; zero leaves that view
                    // as it was.
                    if(response.data.pendingAmount > 0){
                        activity.setPendingAmount(StringUtils.getAmount(response.data.pendingAmount));
                    }
                    payPasswordSet = response.data.payPasswordStatus == 1;
                }
                return true;
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
                // This callback also runs the base beforeHandle after hiding the dialog, unlike
                // the other callbacks in this screen.
                super.beforeHandle();
            }
        });
    }

    public void onWithdrawClicked(){
        // The click is used up by the reload; nothing opens by itself when the data arrives.
        if(walletInfo == null) loadWalletInfo();
        else{
            if(payPasswordSet){
                requestWithdraw();
            }else{
                activity.showItemsDialog();
            }
        }
    }

    public void onPayPasswordClicked(){
        if(walletInfo == null) loadWalletInfo();
        else {
            if(payPasswordSet){
                WalletPayPasswordMainActivity.jumpToCurrentPage(activity);
            }else{
                activity.showItemsDialog();
            }
        }
    }

    /**
     * This records a newly set password without fetching the wallet again, so the next withdraw or
     * password click goes ahead.
     */
    public void markPayPasswordSet() {
        payPasswordSet = true;
    }

    /**
     * onWithdrawClicked calls this only after the password check; a direct call skips that check.
     */
    public void requestWithdraw(){
        activity.showWaitingDialog();
        walletDataSource.checkWithdraw(new NetCallback<ApiResponse<WithdrawCheckResp>>(){

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<WithdrawCheckResp> response, ResponseInfo responseInfo) {
                if(response != null && response.data != null){
                    // The check response becomes the starting data of the withdraw screen; nothing
                    // opens when it is missing.
                    WalletWithdrawCashActivity.jumpToCurrentPage(activity, response.data);
                }
                return true;
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
            }
        });
    }

    public void openTransDetail() {
        if(walletInfo == null) {
            loadWalletInfo();
        }else {
            // The server's link wins and is saved to preferences; when it is empty, the last saved
            // link is used. If both are empty, nothing opens.
            String customPageurl = walletInfo.transDetailUrl;
            if (!TextUtils.isEmpty(customPageurl)) {
                PreferenceUtils.setWalletTransDetailUrl(customPageurl);
            }else{
                customPageurl = PreferenceUtils.getWalletTransDetailUrl();
            }

            if (!TextUtils.isEmpty(customPageurl)) {
                WebDetailActivity.jumpToCurrentPage(activity, customPageurl, false);
            }
        }
    }
}
