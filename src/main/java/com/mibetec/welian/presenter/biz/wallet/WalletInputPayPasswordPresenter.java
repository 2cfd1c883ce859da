package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.net.NetResponse;
import com.common.util.MD5;
import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.ui.activity.wallet.WalletInputPayPasswordActivity;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

public class WalletInputPayPasswordPresenter extends BaseActivityPresenter<WalletInputPayPasswordActivity> {
    String firstPassword;

    PayAssistantRepository walletDataSource;

    // Accessors called from the natively implemented callbacks below
    static CommonBaseActivity access$000(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$100(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$1000(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$1100(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$200(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$300(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$400(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$500(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$600(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$700(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$800(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    static CommonBaseActivity access$900(WalletInputPayPasswordPresenter presenter) {
        return presenter.activity;
    }

    public WalletInputPayPasswordPresenter(WalletInputPayPasswordActivity activity) {
        super(activity);
        walletDataSource = new PayAssistantRepository();
    }

    public void setMode(int flag) {
        int resid2;
        int resid1 = 0;
        int resid = 0;

        switch (flag) {
            case 1:
                firstPassword = "";
                resid1 = R.string.set_wallet_pay_password;
                resid = R.string.pay_password_hint;
                resid2 = resid1;
                resid1 = resid;
                break;

            case 2:
                resid1 = R.string.set_pay_password;
                resid = R.string.input_pay_password_again;
                resid2 = resid1;
                resid1 = resid;
                break;

            case 3:
                resid2 = R.string.set_pay_password;
                resid1 = 2131231830;
                break;

            default:
                resid2 = resid1;
                break;
        }

        activity.setTitleAndHint(resid2, resid1);
    }

    public void onPasswordInput(int flag, String password) {
        if (!TextUtils.isEmpty(password) && 6 == password.length()) {
            switch (flag) {
                case 1:
                    verifyPassword(password);
                    break;

                case 2:
                    saveFirstPassword(password);
                    break;

                case 3:
                    confirmPassword(password);
                    break;

                default:
                    break;
            }
        }
    }

    private void verifyPassword(String password) {
        activity.showWaitingView();
        walletDataSource.verifyPayPassword(MD5.toLowMD5String(password), new NetCallback() {
            static {
                fixHelper.fixfunchotfix(new int[]{1404, 1405, 1406, 1407});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public native void a();

            @Override
            public native boolean a(int requestId, int statusCode, int resultCode, NetResponse response, ResponseInfo responseInfo);

            public native boolean a(int requestId, int statusCode, int resultCode, ApiResponse2 response, ResponseInfo responseInfo);

            @Override
            public native boolean a(int code, String message, ResponseInfo responseInfo);
        });
    }

    private void saveFirstPassword(String password) {
        firstPassword = password;
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            static {
                fixHelper.fixfunchotfix(new int[]{1460, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public native void run();
        }, 200L);
    }

    private void confirmPassword(String password) {
        if (firstPassword.equals(password)) {
            activity.showWaitingView();
            walletDataSource.setPayPassword(MD5.toLowMD5String(password), new NetCallback() {
                static {
                    fixHelper.fixfunchotfix(new int[]{1399, 1400, 1401});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public native void a();

                @Override
                public native boolean a(int requestId, int statusCode, int resultCode, NetResponse response, ResponseInfo responseInfo);

                public native boolean a(int requestId, int statusCode, int resultCode, ApiResponse2 response, ResponseInfo responseInfo);
            });
        }else{
            activity.showTip("两次密码输入不一致,请重新设置");
            BaseApplication.mainHandler.postDelayed(new Runnable() {
                static {
                    fixHelper.fixfunchotfix(new int[]{1520, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public native void run();
            }, 200L);
        }
    }
}
