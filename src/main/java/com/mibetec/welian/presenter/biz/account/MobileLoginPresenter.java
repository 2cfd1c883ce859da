/*
 * Checks the phone login form, sends the login request, and on a usable reply stores the session
 * and user data before moving on to the main screens. The fragment shows a loading dialog while
 * the request runs, and each failure path hides it again.
 */
package com.mibetec.welian.presenter.biz.account;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.statistics.youmeng.RegisterCalculate;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.ui.activity.login.MobileLoginFragment;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BaseFragmentPresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 手机号登录
 */
public class MobileLoginPresenter extends BaseFragmentPresenter<MobileLoginFragment> {

    AccountDataSource loginRepository = new AccountDataSource();

    public MobileLoginPresenter(MobileLoginFragment fragment) {
        super(fragment);
    }

    /**
     * Checks stop at the first problem: an empty phone, then a number TextUtils.isMobile rejects
     * (checked only for country code 86), then an empty password. Other country codes accept any
     * non-empty phone.
     */
    public void login(final CommonBaseActivity activity, final String phone, String pwd, int ccode) {
        if(TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.input_phone_areacode);
        } else if(ccode == 86 && !TextUtils.isMobile(phone)) {
            ToastUtils.showToast(R.string.regist_phone_error);
        } else if(TextUtils.isEmpty(pwd)){
            ToastUtils.showToast(R.string.regist_password_error);
        } else {
            fragment.showLoadingDialog();
            loginRepository.login(ccode, phone, pwd, new NetCallback<ApiResponse<UserEntity>>() {
                @Override
                public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<UserEntity> response, ResponseInfo info) {
                    // A reply needs both a session id and user data. Otherwise the loading dialog
                    // is hidden, a generic error toast is shown and nothing is stored.
                    if(TextUtils.isEmpty(response.sessionId)) {
                        fragment.hideLoadingDialog();
                        ToastUtils.showToast(R.string.unknow_mistake);
                    } else {
                        final UserEntity user = response.data;
                        if(user == null) {
                            fragment.hideLoadingDialog();
                            ToastUtils.showToast(R.string.unknow_mistake);
                        } else {
                            // Session id, uid, mobile, chat token and levels go to preferences,
                            // and the user becomes the application's current user before the chat
                            // connection opens.
                            PreferenceUtils.setSessionId(response.sessionId);
                            PreferenceUtils.setUid(user.uid);
                            PreferenceUtils.setLoginMobile(user.mobile);
                            MyApplication.getInstance().setUserDetail(user);
                            PreferenceUtils.setRongToken(user.rongToken);
                            PreferenceUtils.setUserLevels(user.userLevels);
                            //连接融云
                            RongCloudManager.connect();
                            //作为投资人登录
                            if(user.investorauth == 1) {
                                // Only investorauth == 1 sets the stored model to 1 and resets the
                                // investor dialog flag. Other values leave both as they were.
                                PreferenceUtils.setModel(1);
                                //初始化是否弹框过
                                PreferenceUtils.setInvestorUpdateDialog();
                            }

                            // The second argument is true only for role 9001, and both navigation
                            // calls start from the activity passed in.
                            MainTabsActivity.jumpToCurrentPage(activity, 9001 == user.role);
                            MyApplication.jumpToAccountComplete(activity);
                            // The database write runs on the shared single-thread executor, so it
                            // stays off the callback thread and runs in order with other tasks on
                            // that executor.
                            SingleThreadExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    UserDetailDao.addOrUpdateUser(user);
                                }
                            });
                            RegisterCalculate.login_phone_success();

                        }
                    }
                    // true is returned for every reply, including the failure branches above.
                    return true;
                }

                @Override
                public void onError() {
                    // A network failure only hides the dialog, and no toast is shown here.
                    fragment.hideLoadingDialog();
                }
            });
        }
    }
}
