/*
 * Drives the screen where a user picks how to sign in: the login, register and WeChat clicks each
 * pass straight to a navigation call on the view. The WeChat path is a chain of steps.
 * httpRequestToken trades an authorization code for WeChat identity data. parseTokenSuccessData
 * logs on with the unionid. parseLogonSuccessData either sends the user to WeChat registration or
 * stores the session, the user and the IM token. SavePrivateInfoTask then writes local records off
 * the main thread, broadcasts a close-login action and opens the main screen. The models exist
 * only after initModel has run, and selfUserInfo is shared between the logon parser and the task.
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
import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.iview.ui.account.IChooseLoginView;
import com.mibetec.entity.model.IAccountModel;
import com.mibetec.entity.model.IWeChatModel;
import com.mibetec.entity.model.impl.AccountModelImpl;
import com.mibetec.entity.model.impl.WeChatModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.account.IChooseLoginPresenter;
import com.mibetec.utility.DeviceUtil;
import com.mibetec.utility.StringUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.im.ImTokenStore;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class ChooseLoginPresenterImpl extends BasePresenter<IChooseLoginView> implements IChooseLoginPresenter {

    /**
     * Both models are created in initModel, so every request method needs initModel to have run
     * first.
     */
    IWeChatModel iWeChatModel;
    IAccountModel iAccountModel;
    /**
     * Starts as the application's current user and is replaced on a successful logon;
     * SavePrivateInfoTask reads this field, not the logon response directly.
     */
    UserInfo selfUserInfo;

    /**
     * Set only through setContext and used only for the close-login broadcast; the context
     * arguments of the request methods are separate and are not stored here.
     */
    Context context;

    public ChooseLoginPresenterImpl(IChooseLoginView mView) {
        super(mView);
    }


    @Override
    public void initModel() {
        iWeChatModel = new WeChatModelImpl();
        iAccountModel = new AccountModelImpl();
        selfUserInfo = MyApplication.getInstance().getCurrentUser();
    }

    @Override
    public void clickLogin() {
        mView.jumpToLogin();
    }

    @Override
    public void clickRegister() {
        mView.jumpToRegister();
    }

    @Override
    public void clickWeChatLogin() {
        mView.jumpToWeChatLogin();
    }


    @Override
    public void httpRequestToken(String code, final Context context) {
        // Progress is hidden in both callbacks before the next step, which shows its own progress
        // for the logon request.
        mView.showProgress();
        iWeChatModel.getWeChatPrivateInfoByCode(code, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                // The context is passed on so the logon request can include DeviceUtil's device
                // info.
                parseTokenSuccessData(object, context);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.request_failed);
            }
        });
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 解析获取access_token成功后的数据
     *
     * @param objectResult
     * @param context
     */
    final void parseTokenSuccessData(Object objectResult, final Context context) {
        try {
            Gson gson = new Gson();
            // Parses the string form of the response with Gson; a JSON syntax error ends in the
            // same failed-request toast as a missing unionid.
            final WechatPriInfoEntity weChatInfo = gson.fromJson(objectResult.toString(), WechatPriInfoEntity.class);
            // The unionid is the only WeChat value sent to logon, so without it no request is
            // made.
            if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getUnionid())) {
                mView.showProgress();
                // Logs on with the first two arguments null, the unionid and the device info.
                iAccountModel.logon(null, null, weChatInfo.getUnionid(), DeviceUtil.getDeviceInfo(context), new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mView.hideProgress();
                        // The openid goes along only so it can be stored on the returned user
                        // record.
                        parseLogonSuccessData(object, context, weChatInfo.getUnionid(), weChatInfo.getOpenid());
                    }

                    @Override
                    public void onFailure(BaseErrorResponseEntity errorEntity) {
                        mView.hideProgress();
                        mView.showToastOrDialogWithCode(errorEntity, R.string.request_failed);
                    }
                });
            } else {
                mView.showToast(R.string.request_failed);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            mView.showToast(R.string.request_failed);
        }
    }

    final void parseLogonSuccessData(Object object, Context context, String unionId, String openId) {
        if (object != null) {
            try {
                // Reads the response as a result wrapper holding a UserInfo; a JsonException shows
                // the login-failed toast.
                BaseHttpResultEntity<UserInfo> newReturnMsg = (BaseHttpResultEntity<UserInfo>) JsonUtils.fromJson(object.toString(), new TypeToken<BaseHttpResultEntity<UserInfo>>() {
                }.getType());
                if (newReturnMsg != null) {
                    final UserInfo currentUser = newReturnMsg.getData();
                    // An empty session id means no login. With next_op equal to 9003 the user is
                    // sent to WeChat registration with the unionid, plus any server message. Every
                    // other case shows the login-failed toast.
                    if (StringUtil.isEmpty(newReturnMsg.getSessionid())) {
                        if (currentUser != null && 9003 == currentUser.getNext_op()) {
                            mView.jumpToWxRegister(unionId);
                            if (!StringUtil.isEmpty(currentUser.getNext_op_msg())) {
                                mView.showToast(StringUtil.formatMessage(currentUser.getNext_op_msg()));
                            }
                        } else {
                            mView.showToast(R.string.toaster_login_failed);
                        }
                    } else {
                        // The session id is stored before the user data is checked, so it is kept
                        // even when the data is null.
                        MyApplication.getInstance().getUserSession().setSessionId(newReturnMsg.getSessionid());
                        if (currentUser != null) {
                            if (currentUser != null) {
                                MyApplication.getInstance().getUserSession().setUid(currentUser.getUid());
                                MyApplication.getInstance().getUserSession().setMobile(currentUser.getMobile());
                                // Copies the WeChat ids onto the server's user record before it
                                // becomes the current user.
                                currentUser.setUnionid(unionId);
                                currentUser.setOpenid(openId);
                                //登录成功
                                MyApplication.getInstance().setCurrentUser(currentUser);
                                // Must be assigned before the task starts, because doInBackground
                                // reads selfUserInfo.
                                selfUserInfo = currentUser;
                                // Saves the IM token from the logon response, stamped with the
                                // current time in milliseconds.
                                ImTokenStore.getInstance().saveToken(currentUser.getRyToken(), System.currentTimeMillis());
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
     * 保存隐私信息到本地
     */
    private class SavePrivateInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Saves the whole user info, then refreshes six profile fields on an existing local
            // User for that uid; if no local record exists, none is created.
            UserInfoStore.saveUserInfo(selfUserInfo);
            User privateInfo = UserDao.getUser(selfUserInfo.getUid());
            if (privateInfo != null) {
                privateInfo.setAvatar(selfUserInfo.getAvatar());
                privateInfo.setName(selfUserInfo.getName());
                privateInfo.setCompany(selfUserInfo.getCompany());
                privateInfo.setPosition(selfUserInfo.getPosition());
                privateInfo.setCityid(selfUserInfo.getCityid());
                privateInfo.setCityname(selfUserInfo.getCityname());
                UserDao.saveUser(privateInfo);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after both saves, so navigation happens only once local data
            // is written.
            mView.hideProgress();
            //关闭登陆界面
            Intent intent = new Intent();
            intent.setAction("com.mibetec.close.login");
            // Without a prior setContext call the broadcast is skipped, but navigation still
            // happens.
            if (context != null) {
                context.sendBroadcast(intent);
            }
            // jumpToMain receives true only when next_op equals 9001.
            mView.jumpToMain(9001 == selfUserInfo.getNext_op());
        }
    }
}
