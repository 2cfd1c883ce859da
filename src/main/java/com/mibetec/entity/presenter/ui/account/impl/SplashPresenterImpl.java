/*
 * Decides where the splash screen leads at startup. initModel must run before doAutoLogin, because
 * it creates the account model and reads the stored user that doAutoLogin branches on. With no
 * stored user the view moves to login choice, and with no network it moves to the main page;
 * otherwise device info goes to the account model's prepare call, and its reply is routed. A
 * parsed success either shows an update dialog or reaches doLogin, which stores the session and
 * profile and then runs SavePrivateInfoTask. That task refreshes the local user record before
 * opening the main page.
 */
package com.mibetec.entity.presenter.ui.account.impl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.common.util.NetworkUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserDao;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.UpdateVersionEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.iview.ui.account.ISplashView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.ISplashPresenter;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.utility.StringUtil;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.google.gson.reflect.TypeToken;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

public class SplashPresenterImpl extends BasePresenter<ISplashView> implements ISplashPresenter {

    /**
     * The current user read in initModel; null here sends doAutoLogin to the login choice. doLogin
     * replaces it with the new profile, and SavePrivateInfoTask reads it on its worker thread and
     * again afterwards.
     */
    protected UserInfo selfUserInfo;
    IAccountModel iAccountModel;
    /**
     * Set only through setContext. The context parameters of doAutoLogin and doLogin shadow it, so
     * the broadcast in SavePrivateInfoTask depends on setContext having been called.
     */
    Context context;

    public SplashPresenterImpl(ISplashView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iAccountModel = new AccountModelImpl();
        // Read once here, so a user set elsewhere after initModel is not seen by doAutoLogin until
        // doLogin overwrites this field.
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void doAutoLogin(final Context context) {
        if (selfUserInfo == null) {
            // The Handler posts to the calling thread's looper, and the delay is 1 * 1000 = 1000
            // ms, so the splash stays visible for one second before the jump.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.jumpToChooseLoginPage();
                }
            }, 1 * 1000);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline users who have a stored profile skip the server and go straight to the main
            // page, with the second flag set to true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.jumpToMainPage(false, true);
                }
            }, 1 * 1000);
        } else {
            // The success and failure callbacks drive all further navigation, so nothing after
            // this call moves the view.
            iAccountModel.prepare(DeviceUtils.getDeviceInfo(context), new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    parseLoginSuccessData(o, context);
                }

                @Override
                public void onFailure(BaseErrorResponseEntity errorEntity) {
                    if (errorEntity != null) {
                        // A server timeout is treated like the offline case, giving
                        // jumpToMainPage(false, true) instead of the (false, false) used by the
                        // other outcomes.
                        if (WeLianState.SERVER_TIME_OUT.state() == errorEntity.state) {
                            mView.jumpToMainPage(false, true);
                        } else {
                            switch (errorEntity.state) {
                                case 1102:
                                    // For this state a non-empty message shows a dialog and the
                                    // view does not navigate; an empty message goes to the main
                                    // page instead.
                                    if (!StringUtils.isEmpty(errorEntity.errorMsg)) {
                                        mView.showMsgDialog(StringUtil.formatMessage(errorEntity.errorMsg));
                                    } else {
                                        mView.jumpToMainPage(false, false);
                                    }
                                    break;
                                case 3101:
                                    mView.showErrorDialog(errorEntity.errorMsg);
                                    break;
                                case 3102:
                                    // Passes both the message and the URL from the error to the
                                    // view for a web page.
                                    mView.jumpToWebDetail(errorEntity.errorMsg, errorEntity.url);
                                    break;
                                default:
                                    // Unknown codes go on to the main page, with a toast when
                                    // there is a message.
                                    if (!StringUtils.isEmpty(errorEntity.errorMsg)) {
                                        mView.showToast(StringUtil.formatMessage(errorEntity.errorMsg));
                                    }
                                    mView.jumpToMainPage(false, false);
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Parses object.toString() as JSON into BaseHttpResultEntity<LoginDataResultEntity>, using a
     * TypeToken so the generic data type survives. A null object, null result, empty session id,
     * null data or JsonException each end in jumpToMainPage(false, false).
     */
    final void parseLoginSuccessData(Object object, Context context) {
        if (object != null) {
            BaseHttpResultEntity<LoginDataResultEntity> loginEntity;
            try {
                loginEntity = (BaseHttpResultEntity<LoginDataResultEntity>) JsonUtils.fromJson(object.toString(),
                        new TypeToken<BaseHttpResultEntity<LoginDataResultEntity>>() {
                        }.getType());
                if (loginEntity != null) {
                    // An empty session id counts as no login, so the profile and upgrade data are
                    // ignored.
                    if (TextUtils.isEmpty(loginEntity.getSessionid())) {
                        mView.jumpToMainPage(false, false);
                    } else {

                        LoginDataResultEntity resultEntity = loginEntity.getData();

                        if (resultEntity == null) {
                            mView.jumpToMainPage(false, false);
                        } else if (resultEntity.getUpgrade() != null) {
                            UpdateVersionEntity updateVersionEntity = resultEntity.getUpgrade();
                            if (updateVersionEntity.getFlag() == 1) {
                                if (updateVersionEntity.getUpdate() == 2) {
                                    mView.showMustUpdateDialog(updateVersionEntity.getUrl(), updateVersionEntity.getMsg());
                                } else if (updateVersionEntity.getUpdate() == 1) {
                                    mView.showTipUpdateDialog(updateVersionEntity.getUrl(), updateVersionEntity.getMsg(),
                                            loginEntity.getSessionid(), resultEntity.getProfile());
                                }
                            } else {
                                doLogin(loginEntity.getSessionid(), resultEntity.getProfile(), context);
                            }
                        } else {
                            doLogin(loginEntity.getSessionid(), resultEntity.getProfile(), context);
                        }
                    }
                } else {
                    mView.jumpToMainPage(false, false);
                }
            } catch (JsonException e) {
                e.printStackTrace();
                mView.jumpToMainPage(false, false);
            }
        } else {
            mView.jumpToMainPage(false, false);
        }
    }

    @Override
    public void doLogin(String sessionid, UserInfo userInfo, Context context) {
        // A null profile goes to the main page without touching the session. Otherwise the session
        // id, uid and mobile are written to the app session, and the profile is persisted and made
        // the current user.
        if (userInfo != null) {
            MyApplication.getInstance().getUserSession().setSessionId(sessionid);
            if (userInfo != null) {
                MyApplication.getInstance().getUserSession().setUid(userInfo.getUid());
                MyApplication.getInstance().getUserSession().setMobile(userInfo.getMobile());

                UserInfoStore.save(userInfo);
                MyApplication.getInstance().setCurrentUser(userInfo);

                // Must be assigned before the task starts, since doInBackground and onPostExecute
                // read selfUserInfo rather than the parameter.
                selfUserInfo = userInfo;

                // Stores the profile's getRyToken value together with the current time in
                // milliseconds.
                ImTokenStore.getInstance().saveToken(selfUserInfo.getRyToken(), System.currentTimeMillis());

                // Navigation after login happens in the task's onPostExecute, not here.
                new SavePrivateInfoTask().execute();
            }
        } else {
            mView.jumpToMainPage(false, false);
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * AsyncTask that shows progress on the UI thread, updates the stored User record on a worker
     * thread, and then, back on the UI thread, hides progress, broadcasts and opens the main page.
     */
    private class SavePrivateInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Only an existing record is updated with avatar, name, company, position and city; if
            // no User is found for the uid, nothing is inserted.
            User user = UserDao.findByUid(selfUserInfo.getUid());
            if (user != null) {
                user.setAvatar(selfUserInfo.getAvatar());
                user.setName(selfUserInfo.getName());
                user.setCompany(selfUserInfo.getCompany());
                user.setPosition(selfUserInfo.getPosition());
                user.setCityid(selfUserInfo.getCityid());
                user.setCityname(selfUserInfo.getCityname());
                UserDao.save(user);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Progress is hidden first, then the login-close broadcast is sent, then the main page
            // opens. Its first flag is true only when getNext_op() equals 9001; for example 9001
            // gives jumpToMainPage(true, false), and any other value gives (false, false).
            mView.hideProgress();

            //关闭上一页
            Intent loginCloseIntent = new Intent();
            loginCloseIntent.setAction("com.mibetec.close.login");
            // The broadcast is skipped when setContext was never called or was given null.
            if (context != null) {
                context.sendBroadcast(loginCloseIntent);
            }

            //进入首页
            mView.jumpToMainPage(9001 == selfUserInfo.getNext_op() ? true : false, false);
        }
    }

}
