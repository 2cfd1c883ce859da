/*
 * Runs a cash withdrawal through two requests. confirmWithdraw sends the amount for checking and,
 * on success, opens the pay-password dialog with the returned amount info. submitWithdraw then
 * sends the amount with the hashed pay password; on success it posts a WalletChangedEvent, opens
 * the result screen for the new order and closes this one. Error code 21001 from either request
 * opens the bind-card dialog with the server's message.
 */
package com.mibetec.welian.presenter.biz.wallet;

import com.common.bean.ResponseInfo;
import de.greenrobot.event.EventBus;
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

    public void confirmWithdraw(long pay) {
        activity.showWaitingDialog();
        // The amount is passed through unchanged; the pay-password dialog opens only when the
        // check returns data.
        walletDataSource.checkWithdrawAmount(pay, new NetCallback<ApiResponse<WithdrawAmountInfo>>() {
            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<WithdrawAmountInfo> response, ResponseInfo responseInfo) {
                if (response != null && response.data != null) {
                    activity.hideWaitingDialog();
                    activity.showPayPasswordDialog(response.data);
                }
                return true;
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
            }

            @Override
            public  boolean interceptUnifiedError(int code, String message, ResponseInfo responseInfo) {
                // Only code 21001 is handled here.
                if(code == 21001){
                    activity.hideWaitingDialog();
                    activity.showBindCardDialog(message);
                    return true;
                }
                // Every other error code goes to the base class's error handling.
                return super.interceptUnifiedError(code, message, responseInfo);
            }
        });
    }

    public void submitWithdraw(long amount, String payPassword) {
        this.activity.showWaitingDialog();
        // The pay password is hashed with MD5.toLowMD5String, the same helper used when it is set.
        walletDataSource.withdraw(amount, MD5.toLowMD5String(payPassword), new NetCallback<ApiResponse<WithdrawSubmitResp>>() {
            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<WithdrawSubmitResp> response, ResponseInfo responseInfo) {
                if ((response != null) && (response.data != null)) {
                    // The event is posted before the screens change, so listeners hear of the
                    // withdrawal even as this screen closes.
                    EventBus.getDefault().post(new WalletChangedEvent(1));
                    // The result screen gets 2 as its first argument along with the new orderId;
                    // this screen is then finished.
                    WalletResultActivity.jumpToCurrentPage(activity, 2, response.data.orderId);
                    activity.finish();
                }
                return true;
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
            }

            @Override
            public boolean interceptUnifiedError(int code, String message, ResponseInfo responseInfo) {
                activity.hideWaitingDialog();
                if(code == 21001){
                    activity.showBindCardDialog(message);
                }else activity.showWithdrawConfirmDialog(message);
                return true;
            }
        });
    }
}
