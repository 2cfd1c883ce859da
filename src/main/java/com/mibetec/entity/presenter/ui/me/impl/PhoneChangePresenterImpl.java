/*
 * Presenter for a page that changes either the signed-in user's mobile number or their password.
 * The mode is an int type read from the page arguments: 1 for mobile, 2 for password, and 0 until
 * arguments arrive. The view first asks for a code through clickSendCode, then clickSubmit checks
 * the inputs and calls the user model. A mobile change may come back asking for confirmation,
 * which the view completes through clickBindBtn. initModel must run before the click handlers,
 * because they use the models and the user it sets.
 */
package com.mibetec.entity.presenter.ui.me.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.ChangeMobileResult;
import com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity;
import com.mibetec.entity.iview.ui.me.IPhoneChangeView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.IUserModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.model.impl.UserModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.me.IPhoneChangePresenter;
import com.common.util.NetworkUtils;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.User;
import de.greenrobot.event.EventBus;

/**
 * 修改手机号和密码页面
 */
public class PhoneChangePresenterImpl extends BasePresenter<IPhoneChangeView> implements IPhoneChangePresenter {

    /**
     * Used only to request verification codes.
     */
    IAccountModel iAccountModel;
    /**
     * Sends the change-mobile, confirm-mobile and change-password requests.
     */
    IUserModel iUserModel;

    /** 操作类型：1 修改手机号，2 修改密码 */
    private int type = 0;
    /**
     * Assigned only by setContext and read by the network check in clickSubmit.
     */
    private Context mContext;
    /**
     * Captured in initModel; its mobile is the number used for password changes, and saveMobile
     * overwrites it.
     */
    UserInfo selfUserInfo;

    public PhoneChangePresenterImpl(IPhoneChangeView mView) {
        super(mView);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void initModel() {
        iAccountModel = new AccountModelImpl();
        iUserModel = new UserModelImpl();
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    /**
     * A missing EXTRA_TYPE defaults to 1. A null bundle closes the page and leaves type at 0. Any
     * value other than 2 gets the mobile layout and title, but clickSubmit only acts on 1 or 2.
     */
    @Override
    public void getDataFromArgs(Bundle data) {
        if (data == null) {
            mView.close();
            return;
        }

        type = data.getInt("EXTRA_TYPE", 1);

        // 显示标题
        int titleResID = R.string.personal_modify_phone_num;
        if (2 == type) { // 修改密码
            titleResID = R.string.change_password;
            mView.showChangePwdViews();
        } else { // 修改手机号
            mView.showChangePhoneViews();
        }

        mView.initTopTitleView(titleResID);
    }

    /**
     * In password mode the phonenumber argument is replaced by the user's stored mobile, so the
     * code goes to the current number. messageType is passed through and picks the success toast:
     * 0 for text, 1 for voice, and no toast for anything else.
     */
    @Override
    public void clickSendCode(String phonenumber, final int messageType) {
        String operate = "updatemobile"; // 验证码的业务类型

        switch (type) {
            case 2:
                operate = "updatepassword";
                phonenumber = selfUserInfo.getMobile();
                break;
            case 1:
                operate = "updatemobile";
                break;
            default:
                break;
        }

        iAccountModel.getValidationCode(messageType, phonenumber, operate, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                switch (messageType) {
                    case 0:
                        mView.showToast(R.string.toaster_confirmcode_send_text);
                        break;
                    case 1:
                        mView.showToast(R.string.toaster_confirmcode_send_voice);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity mErrorEntity) {
                // Re-enables the send button so the user can retry.
                mView.resetSendBtn();
                mView.showToastOrDialogWithCode(mErrorEntity);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: network, then the phone
     * checks (type 1 only), then the code (always), then the password checks (type 2 only). The
     * password length must be 6 to 18 inclusive, so 5 characters is rejected and 18 is accepted.
     * With type 0 nothing is sent.
     */
    @Override
    public void clickSubmit(String phonenumber, String code, String password) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.showToast("无网络连接，请检查网络配置");
            return;
        }

        // 判断手机号
        if (TextUtils.isEmpty(phonenumber) && 1 == type) {
            mView.showToast(R.string.account_phone_input_hint);
            return;
        }

        // 验证手机号合法性
        if (!PhoneNumberValidator.isValidMobile(phonenumber) && 1 == type) {
            mView.showToast(R.string.toaster_please_enter_right_mobile);
            return;
        }

        // 验证码的判断
        if (TextUtils.isEmpty(code)) {
            mView.showToast(R.string.toaster_please_enter_code);
            return;
        }

        // 密码的判断
        if (TextUtils.isEmpty(password) && 2 == type) {
            mView.showToast(R.string.toaster_please_enter_password);
            return;
        }

        if (  (password.length() < 6 || password.length() > 18)  && 2 == type) {
            mView.showToast(R.string.toaster_please_enter_right_password);
            return;
        }

        switch (type) {
            case 1:
                httpChangePhone(phonenumber, code);
                break;
            case 2:
                httpChangePwd(code, password);
                break;
            default:
                break;
        }
    }

    /**
     * When next_op is not 9100 the number is saved at once. When it is 9100, the view shows a
     * dialog with the server's message and button text and keeps phonenumber, so clickBindBtn can
     * finish the change. A response that is not a ChangeMobileResult is reported as a failed
     * change.
     */
    private void httpChangePhone(final String phonenumber, String code) {
        mView.showProgress();
        iUserModel.changemobile(code, phonenumber, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                mView.hideProgress();
                if (responseData != null && responseData instanceof ChangeMobileResult) {
                    ChangeMobileResult result = (ChangeMobileResult) responseData;
                    // 9100 表示需要用户确认绑定
                    if (9100 != result.getNext_op()) {
                        saveMobile(phonenumber);
                    } else {
                        mView.showBindMobileDialog(result.getNext_op_msg(), result.getNext_op_btn_name(), phonenumber);
                    }
                } else {
                    mView.showToast(R.string.revise_failed);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity mErrorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(mErrorEntity, R.string.revise_failed);
            }
        });
    }

    /**
     * Runs after either a direct success or a bind confirmation. It updates the event bus, the
     * in-memory user, the session and the stored user info, then the database row if one exists
     * for this uid, and finally closes the page.
     */
    final void saveMobile(final String phonenumber) {
        mView.showToast(R.string.toaster_sucess_change_phone);

        // 改变内存的mobile
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseMobile, phonenumber));
        selfUserInfo.setMobile(phonenumber);
        MyApplication.getInstance().getUserSession().setMobile(selfUserInfo.getMobile());

        // 改变本地存储的mobile
        UserInfoStore.saveUserInfo(selfUserInfo);

        // 改变数据库中的mobile
        User dbUser = UserDao.getUserByUid(selfUserInfo.getUid());
        if (dbUser != null) {
            dbUser.setMobile(selfUserInfo.getMobile());
            UserDao.saveUser(dbUser);
        }

        // 关闭页面
        mView.close();
    }

    /**
     * Sends the code, the stored mobile and the encrypted password. On success it only shows a
     * toast and closes the page; no local user data is changed.
     */
    private void httpChangePwd(String code, String password) {
        mView.showProgress();
        iUserModel.chanagepassword(code, selfUserInfo.getMobile(), CryptoUtils.encrypt(password), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                mView.hideProgress();
                // 显示成功提示，并关闭页面
                mView.showToast(R.string.toaster_sucess_change_password);
                mView.close();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity mErrorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(mErrorEntity, R.string.revise_failed);
            }
        });
    }

    /**
     * Handles the 9100 case by confirming the pending change on the server, then saving
     * phonenumber locally.
     */
    @Override
    public void clickBindBtn(final String phonenumber) {
        mView.showProgress();
        iUserModel.confirmchangemobile(new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                mView.hideProgress();
                saveMobile(phonenumber);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity mErrorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(mErrorEntity, R.string.revise_failed);
            }
        });
    }

    /**
     * Call this before clickSubmit so the network check has a Context.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

}
