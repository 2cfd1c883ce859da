/*
 * Runs the pay-password screen as three steps chosen by a flag: 1 checks the current password, 2
 * takes a new one, and 3 confirms it. updateStepTitle picks the title and hint for a step, and
 * handlePasswordInput sends each complete six-character entry to that step's handler. The
 * presenter keeps no step number of its own; it moves on by calling activity.setInputType with the
 * next flag (2 after a correct old password, 3 after a first entry). firstPassword carries the
 * step-2 entry into step 3. Passwords reach the server only as MD5.toLowMD5String hashes.
 */
package com.mibetec.welian.presenter.biz.wallet;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.BaseApplication;
import com.common.bean.ResponseInfo;
import com.common.util.MD5;
import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.PayAssistantRepository;
import com.mibetec.welian.ui.activity.wallet.WalletInputPayPasswordActivity;
import com.pelroren.entity.eventbus.PayPasswordEvent;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.presenter.BaseActivityPresenter;

public class WalletInputPayPasswordPresenter extends BaseActivityPresenter<WalletInputPayPasswordActivity> {
    /**
     * This is null until the step-1 title is shown or step 2 stores an entry. A failed
     * confirmation resets it to an empty string.
     */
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

    /**
     * resid2 ends up as the title and resid1 as the hint. For example, flag 1 gives
     * set_wallet_pay_password with pay_password_hint, flag 2 gives set_pay_password with
     * input_pay_password_again, and flag 3 gives set_pay_password with input_pay_password_confirm.
     */
    public void updateStepTitle(int flag) {
        int resid2;
        int resid1 = 0;
        int resid = 0;

        switch (flag) {
            case 1:
                // Showing step 1 clears any earlier first entry, so a restarted flow never
                // compares against an old password.
                firstPassword = "";
                resid1 = R.string.set_wallet_pay_password;
                resid = R.string.pay_password_hint;
                resid2 = resid1;
                // resid1 is reused: once the title is saved in resid2, resid1 takes the hint.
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
                resid1 = R.string.input_pay_password_confirm;
                break;

            default:
                // An unknown flag passes 0 for both the title and the hint.
                resid2 = resid1;
                break;
        }

        activity.setTitleAndHint(resid2, resid1);
    }

    public void handlePasswordInput(int flag, String password) {
        // Only entries of exactly six characters are acted on; "12345" or "1234567" is ignored
        // without a tip, and so is any flag outside 1 to 3.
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
        activity.showWaitingDialog();
        // The old password is sent as the same MD5.toLowMD5String hash that setPayPassword
        // receives, so both requests use one form. beforeHandle hides the waiting dialog shown
        // just before.
        walletDataSource.verifyPayPassword(MD5.toLowMD5String(password), new NetCallback<ApiResponse2>() {
            static {
                fixHelper.fixfunchotfix(new int[]{1404, 1405, 1406, 1407});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void beforeHandle() {
                activity.hideWaitingDialog();
            }

            @Override
            public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse2 response, ResponseInfo responseInfo) {
                // The old password is right: the next step takes the new one.
                activity.setInputType(2);
                activity.resetPassword();
                return true;
            }

            @Override
            public boolean interceptUnifiedError(int code, String message, ResponseInfo responseInfo) {
                // A wrong password is typed again; the message offers the way through a
                // forgotten password.
                activity.resetPassword();
                activity.showForgotPasswordDialog(message);
                return true;
            }
        });
    }

    private void saveFirstPassword(String password) {
        // The first entry is held only in memory; nothing is sent to the server until step 3
        // matches it.
        firstPassword = password;
        // Step 3 starts 200 ms after the entry, on the main handler.
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            static {
                fixHelper.fixfunchotfix(new int[]{1460, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void run() {
                // The first entry is kept; the same password is asked for again.
                activity.setInputType(3);
                activity.resetPassword();
            }
        }, 200L);
    }

    private void confirmPassword(String password) {
        // This is an exact string match: for example, "123456" then "123465" fails and sends the
        // user back to step 2.
        if (firstPassword.equals(password)) {
            activity.showWaitingDialog();
            walletDataSource.setPayPassword(MD5.toLowMD5String(password), new NetCallback<ApiResponse2>() {
                static {
                    fixHelper.fixfunchotfix(new int[]{1399, 1400, 1401});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void beforeHandle() {
                    activity.hideWaitingDialog();
                }

                @Override
                public boolean interceptSuccess(int requestId, int statusCode, int resultCode, ApiResponse2 response, ResponseInfo responseInfo) {
                    // The password is set: the wallet marks it and this screen closes.
                    activity.showTip("支付密码设置成功");
                    // The presenter's own state does not change on success; listeners learn of the
                    // new password only through this event, with code 0.
                    EventBus.getDefault().post(new PayPasswordEvent(0));
                    return true;
                }
            });
        }else{
            // The mismatch tip shows at once; the return to step 2 follows 200 ms later.
            activity.showTip("两次密码输入不一致,请重新设置");
            BaseApplication.mainHandler.postDelayed(new Runnable() {
                static {
                    fixHelper.fixfunchotfix(new int[]{1520, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public void run() {
                    // The two entries differ: setting starts again from the first entry.
                    firstPassword = "";
                    activity.setInputType(2);
                    activity.resetPassword();
                }
            }, 200L);
        }
    }
}
