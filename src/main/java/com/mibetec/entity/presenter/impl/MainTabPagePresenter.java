/*
 * Handles the main tab screen's background account tasks over four models: version checks, friend
 * list sync, automatic login, and checking the online session before the view connects to
 * RongCloud. Update results and errors go to the view. Friend data and login data are written to
 * storage on new threads. Auto-login flows from doAutoLogin through prepare to
 * parseLoginSuccessData, which parses the JSON response. It then either shows an update dialog or
 * calls doLogin, which stores the session, user info and IM token and broadcasts an action that
 * closes the login screen.
 */
package com.mibetec.entity.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mibetec.welian.MyApplication;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.UpdateVersionEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.iview.ui.maintab.IMainTabPageView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.IGetCommonInfoModel;
import com.mibetec.entity.model.IGetFriendInfoModel;
import com.mibetec.entity.model.IRegisterLoginModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.model.impl.GetCommonInfoModel;
import com.mibetec.entity.model.impl.GetFriendInfoModelImpl;
import com.mibetec.entity.model.impl.RegisterLoginModel;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.IMainTabPagePresenter;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.welian.entity.User;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.common.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MainTabPagePresenter extends BasePresenter<IMainTabPageView> implements IMainTabPagePresenter {

    /**
     * All four are created in initModel. Every request method dereferences one of them, so
     * initModel has to be called first.
     */
    private IGetCommonInfoModel iGetCommonInfoModel;
    private IRegisterLoginModel iRegisterLoginModel;
    private IGetFriendInfoModel iGetFriendInfoModel;
    private IAccountModel iAccountModel;

    public MainTabPagePresenter(IMainTabPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetCommonInfoModel = new GetCommonInfoModel();
        iRegisterLoginModel = new RegisterLoginModel();
        iGetFriendInfoModel = new GetFriendInfoModelImpl();
        iAccountModel = new AccountModelImpl();
    }

    @Override
    public void getVersionUpdate(String versionListAttr) {
        iGetCommonInfoModel.versionUpdateRequest(versionListAttr, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // A dialog needs flag 1. update 2 shows the forced-update dialog, update 1 the
                // optional one, and any other value shows nothing; for example, flag 1 with update
                // 2 calls showMustUpdateDialog. Failures are ignored silently.
                if (data != null && data instanceof UpdateVersionEntity) {
                    UpdateVersionEntity updateVersionEntity = (UpdateVersionEntity) data;
                    if (updateVersionEntity.getFlag() == 1) {
                        if (updateVersionEntity.getUpdate() == 2) {
                            mView.showMustUpdateDialog(updateVersionEntity.getUrl(), updateVersionEntity.getMsg());
                        } else if (updateVersionEntity.getUpdate() == 1) {
                            mView.showTipUpdateDialog(updateVersionEntity.getUrl(), updateVersionEntity.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {

            }
        });
    }

    @Override
    public void logout() {
        // The null callback means the logout result is never reported back to this presenter.
        iRegisterLoginModel.logoutRequest(null);
    }

    @Override
    public void getFriendList() {
        iGetFriendInfoModel.getFirstFriendListFromNet(MyApplication.getInstance().getUserId(), new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> apiRequest, Object data) {
                // The list is used raw. The friend count and the list are written on a new thread,
                // not on the callback thread.
                if (data != null && data instanceof List) {
                    final List list = (List) data;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The stored count is the size of this first page of friends; for
                            // example, 25 items stores 25.
                            UserDao.updateFriendCount(MyApplication.getInstance().getUserId(), list.size());
                            FriendController.addList(list, MyApplication.getInstance().getCurrentUser(), MyApplication.getInstance().getUserId());
                        }
                    }).start();
                }
            }


            @Override
            public <T> void onFailure(Request<T> apiRequest, BaseErrorResponseEntity errorEntity) {

            }
        });
    }

    @Override
    public void doAutoLogin(final Context context, Boolean isNeedAutoLogin) {

        // isNeedAutoLogin must be non-null, since unboxing null throws. When it is false no
        // request is made.
        if (isNeedAutoLogin) {
            Boolean isNeedLoginAgain = false;
            // Request parameters come from DeviceUtils.getAutoLoginParam. The raw success data
            // goes to parseLoginSuccessData, and failures go to the view.
            iAccountModel.prepare(DeviceUtils.getAutoLoginParam(context), new OnNetResponseCallback() {

                @Override
                public void onSuccess(Object data) {
                    parseLoginSuccessData(data, context);
                }

                @Override
                public void onFailure(BaseErrorResponseEntity errorEntity) {
                    mView.showToastOrDialogWithCode(errorEntity);
                }
            });
        }
    }

    @Override
    public void checkSessionAndConnectRongCloud() {
        // A zero user id, or no application instance, skips the session check, so connectRongCloud
        // is never called.
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getUserId() != 0) {
            // The view is told to connect only after the server accepts the online session; on
            // failure the error is shown instead.
            iAccountModel.onlinesession(MyApplication.getInstance().getUserId(), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    //连接融云服务器
                    mView.connectRongCloud();
                }

                @Override
                public void onFailure(BaseErrorResponseEntity errorEntity) {
                    mView.showToastOrDialogWithCode(errorEntity);
                }
            });
        }
    }

    /**
     * Parses data.toString() as a BaseHttpResultEntity<LoginDataResultEntity>. Null data does
     * nothing, and a parse error is reported as a failed login.
     */
    final void parseLoginSuccessData(Object data, Context context) {

        if (data != null) {
            try {
                BaseHttpResultEntity<LoginDataResultEntity> registerResultDataResultEntity = JsonUtils.fromJson(data.toString(), new TypeToken<BaseHttpResultEntity<LoginDataResultEntity>>() {
                }.getType());
                if (registerResultDataResultEntity != null) {
                    // A null or empty session id counts as a failed login, even if profile data is
                    // present.
                    if (TextUtils.isEmpty(registerResultDataResultEntity.getSessionid())) {
                        mView.showToast(R.string.toaster_login_failed);
                    } else {
                        LoginDataResultEntity loginDataResultEntity = registerResultDataResultEntity.getData();
                        // A null data section ends here without a toast or a login.
                        if (loginDataResultEntity != null) {
                            // An upgrade entry with flag 1 shows a dialog and skips doLogin; for
                            // example, flag 1 with update 0 shows no dialog and does not log in
                            // either. Any other flag, or no upgrade entry, goes on to doLogin.
                            if (loginDataResultEntity.getUpgrade() != null) {
                                UpdateVersionEntity upgradeEntity = loginDataResultEntity.getUpgrade();
                                if (upgradeEntity.getFlag() == 1) {
                                    if (upgradeEntity.getUpdate() == 2) {
                                        mView.showMustUpdateDialog(upgradeEntity.getUrl(), upgradeEntity.getMsg());
                                    } else if (upgradeEntity.getUpdate() == 1) {
                                        mView.showTipUpdateDialog(upgradeEntity.getUrl(), upgradeEntity.getMsg());
                                    }
                                } else {
                                    doLogin(registerResultDataResultEntity.getSessionid(), loginDataResultEntity.getProfile(), context);
                                }
                            } else {
                                doLogin(registerResultDataResultEntity.getSessionid(), loginDataResultEntity.getProfile(), context);
                            }

                        }
                    }

                }
            } catch (JsonException e) {
                // The stack trace and message are logged, then the user sees the same failed-login
                // toast as for an empty session id.
                e.printStackTrace();
                LogUtil.e(e.getMessage());
                mView.showToast(R.string.toaster_login_failed);
            }

        }
    }

    /**
     * A null profile does nothing, so not even the session id is stored. Everything else runs on a
     * new thread, so it finishes after this method returns.
     */
    public void doLogin(final String sessionId, final UserInfo loginRequestEntity, final Context context) {


        if (loginRequestEntity != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The session id is stored before the uid and the saved user info. The current
                    // user is then replaced with the profile.
                    MyApplication.getInstance().getUserSession().setSessionId(sessionId);
                    if (loginRequestEntity != null) {
                        MyApplication.getInstance().getUserSession().setUid(loginRequestEntity.getUid());
                        UserInfoStore.saveUserInfo(loginRequestEntity);
                        MyApplication.getInstance().setCurrentUser(loginRequestEntity);
                        // An existing local user record gets six profile fields copied from the
                        // login profile. If no record exists for this uid, none is created.
                        User userEntity = UserDao.getUser(loginRequestEntity.getUid());
                        if (userEntity != null) {
                            userEntity.setAvatar(loginRequestEntity.getAvatar());
                            userEntity.setName(loginRequestEntity.getName());
                            userEntity.setCompany(loginRequestEntity.getCompany());
                            userEntity.setPosition(loginRequestEntity.getPosition());
                            userEntity.setCityid(loginRequestEntity.getCityid());
                            userEntity.setCityname(loginRequestEntity.getCityname());
                            UserDao.saveUser(userEntity);
                        }
                        // Sends the action to any receiver registered for it. Here that closes the
                        // login screen once the session and profile are stored.
                        Intent intent = new Intent();
                        intent.setAction("com.mibetec.close.login");
                        context.sendBroadcast(intent);
                        // The IM token is stored together with the current time in milliseconds.
                        ImTokenStore.getInstance().saveToken(loginRequestEntity.getRyToken(), System.currentTimeMillis());

                    }
                }
            }).start();
        }
    }
}
