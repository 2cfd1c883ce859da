/*
 * Signs in with a union id and stores the returned session. When the server sends no session id, a
 * user state of 9003 leads to the bind-mobile screen and anything else shows a data error. With a
 * session id, the user's uid, mobile, tokens and levels go into preferences and the user record
 * goes into the application. The record is also written to the local store on a worker thread, and
 * then the main tabs and account-completion screens open.
 */
package com.mibetec.welian.presenter.biz.account;

import android.content.Context;

import com.common.bean.ResponseInfo;
import com.common.threads.WorkThreadExecutor;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.ui.activity.login.BindMobileActivity;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.ActivityPresenter;
import org.jalvedex.selfui.util.ToastUtils;

public class ChooseLoginPresenter extends ActivityPresenter<ChooseLoginActivity> {

    AccountDataSource accountApi;

    public ChooseLoginPresenter(ChooseLoginActivity contact) {
        super(contact);
        accountApi = new AccountDataSource();
    }

    /**
     * The context argument is not read; the bound activity is used for every screen change.
     */
    public void login(Context context, final String unionid, final String openid) {
        activity.showLoading();
        accountApi.loginByUnionId(unionid, new NetCallback<ApiResponse<UserEntity>>() {
            @Override
            public boolean interceptResult(int code, int stateCode, int flag, ApiResponse<UserEntity> userEntityApiResponse, ResponseInfo response) {
                UserEntity user = userEntityApiResponse.data;
                // An empty session id means no login happened, whatever the user data says.
                if (TextUtils.isEmpty(userEntityApiResponse.sessionId)) {
                    if (user != null && 9003 == user.state) {
                        jumpToBindMobile(unionid);
                        if (!TextUtils.isEmpty(user.msg)) {
                            // The server message is shown only when it is non-empty, after the
                            // jump has been started.
                            ToastUtils.showToast(StringUtils.getText(user.msg));
                        }
                    } else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                } else {
                    PreferenceUtils.setSessionId(userEntityApiResponse.sessionId);
                    // With a session id but no user, only the session id is saved and no screen
                    // opens.
                    if (user != null) {
                        PreferenceUtils.setUid(user.uid);
                        PreferenceUtils.setLoginMobile(user.mobile);
                        // The ids from the login request are set on the user object, so they reach
                        // both the application and the stored record.
                        user.unionid = unionid;
                        user.openid = openid;
                        MyApplication.getInstance().setUserDetail(user);
                        PreferenceUtils.setRongToken(user.rongToken);
                        PreferenceUtils.setUserLevels(user.userLevels);
                        WorkThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                UserDetailDao.addOrUpdateUser(user);
                            }
                        });
                        // Only an investorauth of 1 switches the model to 1 and sets the investor
                        // update dialog preference.
                        if (user.investorauth == 1) {
                            PreferenceUtils.setModel(1);
                            PreferenceUtils.setInvestorUpdateDialog();
                        }

                        // The flag passed is whether the user state is 9001.
                        MainTabsActivity.jumpToCurrentPage(activity, 9001 == user.state);
                        MyApplication.jumpToAccountComplete(activity);
                    }
                }
                return true;
            }

            @Override
            public void onStart() {
                // This is the only place where the indicator shown by login is hidden.
                activity.hideLoading();
            }
        });
    }

    private void jumpToBindMobile(String unionid){
        BindMobileActivity.jumpCurrentPage(activity, unionid);
    }
}
