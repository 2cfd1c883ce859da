/*
 * Loads and shows the outcome of one wallet order. loadResult shows a waiting dialog, asks the
 * repository for the result of the given orderId and passes the returned list to the activity,
 * while beforeHandle hides the dialog. A missing response or list leaves the screen without
 * results.
 */
package com.mibetec.welian.presenter.biz.wallet;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.WalletResultResp;
import com.mibetec.welian.ui.activity.me.WalletResultActivity;

import org.jalvedex.selfui.datasource.net.base.ApiListResponse;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

public class WalletResultPresenter extends BaseActivityPresenter<WalletResultActivity> {
    PayAssistantRepository walletDataSource;

    public WalletResultPresenter(WalletResultActivity activity) {
        super(activity);
        walletDataSource = new PayAssistantRepository();
    }

    public void loadResult(String orderId) {
        activity.showWaitingDialog();
        // WalletWithdrawCashPresenter opens this screen with the order id from a submitted
        // withdrawal.
        walletDataSource.getWalletResult(orderId, new NetCallback<ApiListResponse<WalletResultResp>>() {

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiListResponse<WalletResultResp> response, ResponseInfo responseInfo) {
                if ((response != null) && (response.data != null)) {

                    // The list is handed over whole, with no filtering or sorting here.
                    activity.showResults(response.data);
                }
                return true;
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
            }
        });
    }
}
