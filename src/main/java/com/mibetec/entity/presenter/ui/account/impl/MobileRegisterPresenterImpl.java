/*
 * Drives a phone-number screen in three modes read from the launch bundle: plain registration (0),
 * password reset (1) and registration tied to a WeChat unionid (2). The mode picks the purpose
 * string in clickSendCode and the request sent by clickSubmit. Register and bind replies both go
 * through parseRegisterSuccessDta, which either asks the view for a bind dialog or fills the
 * app-wide session and current user, connects IM and starts SavePrivateInfoTask. That task writes
 * the user to local storage off the main thread, broadcasts a close-login action through the
 * context given to setContext, and moves the view to the main screen. The click handlers use
 * models that are only created in initModel, so it has to run first.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.iview.ui.account.IMobileRegisterView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.IUserModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.model.impl.UserModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IMobileRegisterPresenter;
import com.mibetec.utility.DeviceUtils;
import com.common.util.NetworkUtils;
import com.mibetec.utility.EncryptUtils;
import com.mibetec.utility.ValidateUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.im.ImManager;
import com.mibetec.welian.entity.User;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.reflect.TypeToken;

/**
 * 手机注册时部分和表现层
 */
public class MobileRegisterPresenterImpl extends BasePresenter<IMobileRegisterView> implements IMobileRegisterPresenter {

    /**
     * Used for verification codes, registration and the WeChat bind confirmation; stays null until
     * initModel runs.
     */
    IAccountModel iAccountModel;
    IUserModel iUserModel;
    /**
     * Set by the last successful parse before SavePrivateInfoTask starts, because the task reads
     * this field on its background thread.
     */
    UserInfo selfUserInfo;
    /**
     * Set only by setContext and used only to send the close-login broadcast; if it is never set,
     * that broadcast is skipped.
     */
    Context context;

    /**
     * Stays 0 when the bundle is null or has no such key; 0 means plain registration.
     */
    int registerType; //1重置密码设置 2微信注册设置
    /**
     * Becomes an empty string when the key is missing. It is sent to the server only in mode 2,
     * but it is copied onto the user after any bind confirmation.
     */
    String unionid; //微信注册unionid

    public MobileRegisterPresenterImpl(IMobileRegisterView mobileRegisterView) {
        super(mobileRegisterView);
    }

    @Override
    public void initModel() {
        iAccountModel = new AccountModelImpl();
        iUserModel = new UserModelImpl();
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void getDataFromArgs(Bundle bundle) {
        if (bundle != null) {
            // Only value 1 gets the forgot-password title; 0, 2 and any other value get the
            // register title.
            registerType = bundle.getInt("EXTRA_REGISTERTYPE", 0);
            if (registerType == 1) { //1重置密码设置
                mView.initTopTitleView(R.string.title_forget_password);
            } else { //0无  2微信注册设置
                mView.initTopTitleView(R.string.register);
            }
            unionid = bundle.getString("EXTRA_UNIONID", "");
        }
    }

    @Override
    public void clickSendCode(String phone, final int codeType) {
        String sendCodeType;
        // The default branch covers 0 and any unexpected mode, and it is the only branch that
        // records SMS or voice tracker events.
        switch (registerType) {
            case 0://0无
            default:
                sendCodeType = "register";
                if (codeType == 0) {//获取短信 0 获取语音 1
                    MyApplication.getInstance().getTracker().onSendSmsCode();
                } else {
                    MyApplication.getInstance().getTracker().onSendVoiceCode();
                }
                break;
            case 1://1重置密码设置
                sendCodeType = "forgetpassword";
                break;
            case 2://2微信注册设置
                sendCodeType = "wxregister";
                break;
        }

        iAccountModel.getValidationCode(codeType, phone, sendCodeType, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A codeType other than 0 or 1 still sends the request but shows no toast on
                // success.
                switch (codeType) {
                    case 0: //获取短信 0 ，获取语音 1
                        mView.showToast(R.string.toaster_confirmcode_send_text);
                        break;
                    case 1: //获取短信 0 ，获取语音 1
                        mView.showToast(R.string.toaster_confirmcode_send_voice);
                        break;
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                // Resets the send button after a failure so the user can ask for another code.
                mView.resetSendBtn();
                mView.showToastOrDialogWithCode(errorEntity);
            }
        });
    }

    @Override
    public void clickSubmit(String mobile, String code, String pwd, Context context) {
        //检查网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            mView.showToast("无网络连接，请检查网络配置");
            return;
        }

        //手机号是否输入
        if (TextUtils.isEmpty(mobile)) {
            mView.showToast(R.string.account_phone_input_hint);
            return;
        }

        //手机号格式是否正确
        if (!ValidateUtils.isMobile(mobile)) {
            mView.showToast(R.string.toaster_please_enter_right_mobile);
            return;
        }

        //验证码是否填写
        if (TextUtils.isEmpty(code)) {
            mView.showToast(R.string.toaster_please_enter_code);
            return;
        }

        //密码是否输入
        if (TextUtils.isEmpty(pwd)) {
            mView.showToast(R.string.toaster_please_enter_password);
            return;
        }

        //密码位数是否符合
        if (pwd.length() < 6 || pwd.length() > 18) {
            mView.showToast(R.string.toaster_please_enter_right_password);
            return;
        }

        // Mode 0 registers with a null unionid and mode 2 with the stored one. Only modes 0 and 1
        // record a tracker event, and any other value sends nothing.
        switch (registerType) {
            case 0:
                // The context argument passed here, not the field, supplies the device info sent
                // with the request.
                httpRegister(null, mobile, code, pwd, context);
                MyApplication.getInstance().getTracker().onSubmitRegister();
                break;
            case 1:
                httpForgetPwd(mobile, code, pwd);
                MyApplication.getInstance().getTracker().onSubmitForgetPassword();
                break;
            case 2:
                httpRegister(unionid, mobile, code, pwd, context);
                break;
            default:
                break;
        }

    }

    @Override
    public void clickBindBtn(String nextToken, final String mobile, final Context context) {
        // The token is sent as-is. A successful reply is parsed the same way as a registration,
        // using the stored unionid.
        mView.showProgress();
        iAccountModel.confirmBindWxMobile(nextToken, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                parseRegisterSuccessDta(obj, mobile, context, unionid);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.toaster_fail_register);
            }
        });
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    private void httpForgetPwd(final String mobile, String code, String pwd) {
        mView.showProgress();
        // The new password is encrypted before it is sent. On success the view just closes, and no
        // session or user is set.
        iUserModel.chanagepassword(code, mobile, EncryptUtils.encrypt(pwd), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                mView.showToast(R.string.toaster_sucess_change_password);
                mView.close();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.revise_failed);
            }
        });
    }

    private void httpRegister(final String unionid, final String mobile, String code, final String pwd, final Context c) {
        mView.showProgress();
        // The request carries the mobile number, the encrypted password, the unionid (null in mode
        // 0), the code and device info read from the given context.
        iAccountModel.registry(mobile, EncryptUtils.encrypt(pwd), unionid, code, DeviceUtils.getDeviceInfo(c), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                parseRegisterSuccessDta(obj, mobile, c, unionid);
                // Recorded after the parse returns, even when the parse showed the bind dialog or
                // the failure toast.
                MyApplication.getInstance().getTracker().onRegisterSuccess();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.toaster_fail_register);
            }
        });
    }

    /**
     * Handles a successful register or bind response. Next_op 9002 means the account still needs a
     * phone bound: only the bind dialog is shown and no session is set up. Any other value stores
     * the session, uid, mobile and current user, connects IM, then saves to the database in the
     * background. Null obj or null data does nothing; a parse failure (JsonException) shows the
     * login-failed toast.
     */
    final void parseRegisterSuccessDta(Object obj, String mobile, Context c, String unionid) {
        if (obj != null) {
            try {
                // The reply's toString() is parsed as JSON into a result wrapper whose data is a
                // UserInfo.
                BaseHttpResultEntity<UserInfo> httpResultEntity = (BaseHttpResultEntity<UserInfo>) JsonUtils.fromJson(obj.toString(), new TypeToken<BaseHttpResultEntity<UserInfo>>() {
                }.getType());
                if (httpResultEntity != null) {
                    UserInfo userInfo = httpResultEntity.getData();
                    if (userInfo != null) {
                        if (userInfo != null) {

                            //如果注册的用户需要绑定手机，则弹出绑定对话框
                            if (9002 == userInfo.getNext_op()) {
                                mView.showBindMobileDialog(userInfo.getNext_op_token(), userInfo.getNext_op_msg(), userInfo.getNext_op_btn_name(), mobile);
                            } else {
                                // The session id comes from the wrapper, while the uid and mobile
                                // come from the user data inside it.
                                MyApplication.getInstance().getUserSession().setSessionId(httpResultEntity.getSessionid());
                                userInfo.setUnionid(unionid);
                                //设置当前用户ID
                                MyApplication.getInstance().getUserSession().setUid(userInfo.getUid());
                                //设置当前用户手机号
                                MyApplication.getInstance().getUserSession().setMobile(userInfo.getMobile());
                                MyApplication.getInstance().setCurrentUser(userInfo);
                                selfUserInfo = userInfo;
                                // Connects IM with the token from the reply and the current time
                                // in milliseconds.
                                ImManager.getInstance().connect(userInfo.getRyToken(), System.currentTimeMillis());
                                // Starts only after selfUserInfo is assigned, since the task reads
                                // that field.
                                new SavePrivateInfoTask().execute();
                            }
                        }
                    }
                }
            } catch (JsonException e) {
                e.printStackTrace();
                mView.showToast(R.string.toaster_login_failed);
            }
        }
    }

    private class SavePrivateInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is hidden in onPostExecute, once saving is done.
            mView.showProgress();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            //保存用户信息到数据库
            UserInfoStore.save(selfUserInfo);
            // If a local User row exists for this uid, its avatar, name, company, position and
            // city are refreshed from the new user. Otherwise only UserInfoStore is written.
            User userLocal = UserDao.getUser(selfUserInfo.getUid());
            if (userLocal != null) {
                userLocal.setAvatar(selfUserInfo.getAvatar());
                userLocal.setName(selfUserInfo.getName());
                userLocal.setCompany(selfUserInfo.getCompany());
                userLocal.setPosition(selfUserInfo.getPosition());
                userLocal.setCityid(selfUserInfo.getCityid());
                userLocal.setCityname(selfUserInfo.getCityname());
                UserDao.save(userLocal);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.hideProgress();
            Intent intent = new Intent();
            intent.setAction("com.mibetec.close.login");
            // The broadcast is sent only if setContext was called; the view still navigates either
            // way.
            if (context != null) {
                context.sendBroadcast(intent);
            }
            // Passes true only when the user's next_op equals 9001; every other value passes
            // false.
            mView.jumpToMain(selfUserInfo.getNext_op() == 9001);
        }
    }
}
