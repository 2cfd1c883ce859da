/*
 * Binds a payment account for withdrawals through two server requests linked by the payment SDK.
 * requestPhoneVerify fetches authorisation info and passes it to AliPay auth. PhoneVerifyCallback
 * then hands the string that auth returns to verifyPhoneCode, which binds it on the server. A
 * successful bind posts a BankCardEvent carrying the returned card info and closes the hosting
 * activity. Each callback checks the fragment for null before touching it.
 */
package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.BankCardInfo;
import com.mibetec.welian.datasource.net.bean.resp.PhoneVerifyResp;
import com.mibetec.welian.ui.activity.wallet.PhoneNumCheckFragment;
import com.pelroren.entity.eventbus.BankCardEvent;

import de.greenrobot.event.EventBus;

import org.vellarex.pay.alipay.AliPay;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

public class PhoneNumCheckFragmentPresenter extends BaseFragmentPresenter<PhoneNumCheckFragment> {

    /**
     * A single repository serves both the authorisation-info request and the bind request.
     */
    private PayAssistantRepository dataSource;

    // Accessors to the fragment
    static BasePager access$000(PhoneNumCheckFragmentPresenter presenter) {
        return presenter.fragment;
    }

    static BasePager access$100(PhoneNumCheckFragmentPresenter presenter) {
        return presenter.fragment;
    }

    static BasePager access$200(PhoneNumCheckFragmentPresenter presenter) {
        return presenter.fragment;
    }

    public PhoneNumCheckFragmentPresenter(PhoneNumCheckFragment fragment) {
        super(fragment);
        this.dataSource = new PayAssistantRepository();
    }

    /**
     * The callback overrides only the success hook. Auth starts only when the response, its data
     * and the fragment are all present.
     */
    public void requestPhoneVerify(){
        dataSource.getPhoneVerifyInfo(new NetCallback<ApiResponse<PhoneVerifyResp>>(){
            static {
                fixHelper.fixfunchotfix(new int[]{3010, 3011});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<PhoneVerifyResp> response, ResponseInfo responseInfo) {
                // The account is bound through the payment service's own authorisation.
                if (response != null && response.data != null && fragment != null) {
                    // The auth result goes to PhoneVerifyCallback, which calls verifyPhoneCode
                    // with the returned string; a failed auth ends the flow without any tip.
                    AliPay.getInstance(fragment.baseActivity).auth(response.data.authInfo, new PhoneVerifyCallback(PhoneNumCheckFragmentPresenter.this));
                }
                return true;
            }
        });
    }

    public void verifyPhoneCode(String alipayId){
        // alipayId is sent as received from the auth result. beforeHandle hides the loading dialog
        // whichever way the request ends.
        dataSource.bindAlipay(alipayId,new NetCallback<ApiResponse<BankCardInfo>>(){
            static {
                fixHelper.fixfunchotfix(new int[]{3059, 3060, 3061});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void beforeHandle() {
                if (fragment != null) {
                    fragment.hideLoadingDialog();
                }
            }

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse<BankCardInfo> response, ResponseInfo responseInfo) {
                // The bound account replaces the one the withdrawal screen shows.
                if (response != null && response.data != null) {
                    // Event code 1 carries the returned card info to listeners; nothing is posted
                    // when the response or its data is missing.
                    EventBus.getDefault().post(new BankCardEvent(1, response.data));
                    if (fragment != null) {
                        // This finishes the whole hosting activity, not only this fragment.
                        fragment.baseActivity.finish();
                    }
                }
                return true;
            }
        });

    }
}
