package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.net.NetResponse;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.datasource.net.bean.resp.BankCardInfo;
import com.mibetec.welian.datasource.net.bean.resp.PhoneVerifyResp;
import com.mibetec.welian.ui.activity.wallet.PhoneNumCheckFragment;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.presenter.BaseFragmentPresenter;

public class PhoneNumCheckFragmentPresenter extends BaseFragmentPresenter<PhoneNumCheckFragment> {

    private PayAssistantRepository dataSource;

    // Accessors called from the natively implemented callbacks below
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

    public void requestPhoneVerify(){
        dataSource.getPhoneVerifyInfo(new NetCallback(){
            static {
                fixHelper.fixfunchotfix(new int[]{3010, 3011});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public native boolean a(int requestId, int statusCode, int resultCode, NetResponse response, ResponseInfo responseInfo);

            public native boolean a(int requestId, int statusCode, int resultCode, ApiResponse<PhoneVerifyResp> response, ResponseInfo responseInfo);
        });
    }

    public void verifyPhoneCode(String alipayId){
        dataSource.bindAlipay(alipayId,new NetCallback(){
            static {
                fixHelper.fixfunchotfix(new int[]{3059, 3060, 3061});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public native void a();

            @Override
            public native boolean a(int requestId, int statusCode, int resultCode, NetResponse response, ResponseInfo responseInfo);

            public native boolean a(int requestId, int statusCode, int resultCode, ApiResponse<BankCardInfo> response, ResponseInfo responseInfo);
        });

    }
}
