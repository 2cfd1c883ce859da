/*
 * Handles phone-and-password login. clickLogin checks connectivity and input, then sends the
 * encrypted password and the device ID through the account model. On success parseLoginSuccessData
 * turns the JSON response into a user entity and stores the session ID, user ID, mobile, current
 * user and IM token in application-wide state. It then starts SavePrivateInfoTask, which persists
 * the user in the background, broadcasts a close action and moves the view to the main page. The
 * selfUserInfo field carries the logged-in user from parsing into the task, and the task
 * broadcasts with the context field, which is set only through setContext.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.iview.ui.account.IMobileLoginView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IMobileLoginPresenter;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.DeviceUtils;
import com.common.util.NetworkUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.welian.entity.User;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.reflect.TypeToken;

public class MobileLoginPresenterImpl extends BasePresenter<IMobileLoginView> implements IMobileLoginPresenter {
    IAccountModel iAccountModel;
    UserInfo selfUserInfo;
    Context context;

    public MobileLoginPresenterImpl(IMobileLoginView iMobileLoginView) {
        super(iMobileLoginView);
    }

    @Override
    public void initModel() {
        iAccountModel = new AccountModelImpl();
        // This is seeded with whichever user is current at init, and a successful login replaces
        // it before the save task reads it.
        selfUserInfo=MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void clickForgetPwd() {
        mView.jumpToForgetPwd();
    }

    //请求登录
    @Override
    public void clickLogin(final  Context context,final String phone, String pwd) {
        // The checks run in order: network, empty phone, phone format, empty password. The first
        // failure shows its toast and returns before any progress or request.
        if (!NetworkUtils.isConnected(context)) {
            mView.showToast("无网络连接，请检查网络配置");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mView.showToast(R.string.set_telephone);
            return;
        }
        if (!PhoneNumberValidator.isValid(phone)) {
            mView.showToast(R.string.toaster_please_enter_right_mobile);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            mView.showToast(R.string.toaster_please_enter_pwd);
            return;
        }
        //开始请求
        mView.showProgress();
        // Only the encrypted password is sent, and the third argument is always null here.
        iAccountModel.logon(phone, CryptoUtils.encrypt(pwd), null, DeviceUtils.getDeviceId(context), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                mView.hideProgress();
                //解析返回数据
                parseLoginSuccessData(response, context, phone);
                // The chat client logs out after parsing returns, which is after the save task has
                // started but not necessarily after it has finished.
                MyApplication.contextHelper.getChatClient().logout();
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(
                        errorResponseEntity,
                        R.string.toaster_login_failed);
            }
        });
    }

    @Override
    public void setContext(Context context){
        // The save task's broadcast uses this field, not the context parameter of clickLogin.
        this.context=context;
    }

    //解析登录成功后数据
    final void parseLoginSuccessData(Object response, Context context, String phone){
        // A null response shows nothing at all, and a JsonException from parsing ends in the
        // login-failed toast.
        if (response != null) {
            try {
                //解析返回的用户信息
                BaseHttpResultEntity<UserInfo> userInfoEntity =
                        (BaseHttpResultEntity<UserInfo>) JsonUtils.fromJson(response.toString(),
                                new TypeToken<BaseHttpResultEntity<UserInfo>>() {
                                }.getType());

                //判断当前获取数据是否为空
                if (userInfoEntity != null) {
                    String sessionId = userInfoEntity.getSessionid();
                    // A parsed response without a session ID counts as a failed login, and nothing
                    // is stored.
                    if (TextUtils.isEmpty(sessionId)) {
                        mView.showToast(R.string.toaster_login_failed);
                    } else {
                        //先保存sessionID
                        MyApplication.getInstance().getUserSession().setSessionId(userInfoEntity.getSessionid());
                        // The session ID is saved before the data is checked, so a response with a
                        // session ID but no data keeps the session and stops with no toast and no
                        // navigation.
                        UserInfo userInfo = userInfoEntity.getData();
                        if (userInfo != null) {
                            //更新用户session中的数据
                            if (userInfo != null) {
                                MyApplication.getInstance().getUserSession().setUserId(userInfo.getUid());
                                MyApplication.getInstance().getUserSession().setMobile(userInfo.getMobile());
                                MyApplication.getInstance().setCurrentUser(userInfo);
                                // The field is updated so that the background task saves this user
                                // and not the one read at init.
                                selfUserInfo = userInfo;
                                //保存token
                                ImTokenStore.getInstance().saveToken(userInfo.getRyToken(), System.currentTimeMillis());
                                //异步保存信息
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

    /**
     * 保存用户信息后跳往主页
     */
    private class SavePrivateInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before doInBackground, so the progress is visible during
            // the database work.
            mView.showProgress();        }

        @Override
        protected Void doInBackground(Void... voids) {
            //更新数据
            UserInfoStore.save(selfUserInfo);
            // 根据uid获取已存在的user信息
            User user = UserDao.getUserByUid(selfUserInfo.getUid());
            //有可能为空 也有可能不为空 如果不为空 则根据现有信息更新
            if(user != null){
                user.setAvatar(selfUserInfo.getAvatar());
                user.setName(selfUserInfo.getName());
                user.setCompany(selfUserInfo.getCompany());
                user.setPosition(selfUserInfo.getPosition());
                user.setCityid(selfUserInfo.getCityid());
                user.setCityname(selfUserInfo.getCityname());
                UserDao.updateUser(user);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.hideProgress();
            Intent intentSignIn = new Intent();
            intentSignIn.setAction("com.mibetec.close.login");
            // The close broadcast is sent only if setContext supplied a non-null context, and
            // navigation happens either way.
            if (context != null) {
                context.sendBroadcast(intentSignIn);
            }

            boolean isModify = false;

            // Only a next_op of exactly 9001 makes the flag true; any other value passes false to
            // jumpToMainPage.
            if (selfUserInfo.getNext_op() == 9001) {
                isModify = true;
            }
            // 跳转到主页
            mView.jumpToMainPage(isModify);
        }
    }

}
