/*
 * Runs the confirm step of a login by scanned code. requestLogin checks the key from the arguments
 * with the server and hides the page while the request runs. A valid key marks the code scanned,
 * shows the confirm state and starts a countdown of its remaining seconds, ticking once a second
 * on the handler. The countdown stops when cancelLogin clears polling or when the seconds run out,
 * and the expired state shows in the latter case. confirmLogin and cancelLogin report the outcome
 * for the same key, so restoreArguments must run first.
 */
package com.mibetec.welian.presenter.biz.qrcode;

import com.mibetec.welian.R;
import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.ali.fixHelper;
import com.common.bean.ResponseInfo;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ApiClient;
import com.mibetec.welian.datasource.net.bean.resp.LoginKeyInfo;
import com.mibetec.welian.ui.activity.activities.CodeLoginFragment;

import java.lang.ref.WeakReference;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.pager.BasePager;
import org.jalvedex.selfui.presenter.BasePagerPresenter;

public class CodeLoginPresenter extends BasePagerPresenter<CodeLoginFragment> {

    ApiClient apiClient = new ApiClient();
    String loginKey;
    /**
     * True only after the server accepted the key and until the countdown or an error clears it;
     * confirmLogin reports 1 when set and 3 otherwise.
     */
    boolean scanned = false;

    /* 是否正在获取登录码的状态中 */
    boolean polling = true;
    /* 登录码倒计时 */
    Handler handler = new Handler();
    /**
     * Holds the presenter weakly, so a pending post doesn't keep it alive after the page is gone.
     */
    Runnable countdownTask = new CountdownTask(this);
    /* 倒计时剩余时间 */
    int countdownSeconds = 0;

    /**
     * Returns the pager of the given presenter; the two accessors below do the same.
     */
    static BasePager access$100(CodeLoginPresenter presenter) {
        return presenter.pager;
    }

    static BasePager access$200(CodeLoginPresenter presenter) {
        return presenter.pager;
    }

    static BasePager access$300(CodeLoginPresenter presenter) {
        return presenter.pager;
    }

    public CodeLoginPresenter(CodeLoginFragment fragment) {
        super(fragment);
    }

    public void restoreArguments(Bundle bundle) {
        if (bundle != null) {
            // A missing key becomes an empty string, which makes requestLogin load data instead of
            // calling the server.
            loginKey = bundle.getString("EXTRA_KEY", "");
        }
    }

    public void requestLogin() {
        if (!TextUtils.isEmpty(loginKey)) {
            pager.onPageHide();
            apiClient.getLoginKey(loginKey, new NetCallback<ApiResponse<LoginKeyInfo>>() {
                // native 方法由 fixHelper 提供实现
                static {
                    fixHelper.fixfunchotfix(new int[]{2411, 2412, 2413, 2414});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                /**
                 * The request is over: the page shows again.
                 */
                @Override
                public void beforeHandle() {
                    super.beforeHandle();
                    pager.onPageShow();
                }

                /**
                 * A valid key marks the code as scanned, asks for confirmation and starts the
                 * countdown of its remaining seconds. Without data the code counts as expired.
                 */
                @Override
                public boolean interceptSuccess(int code, int originCode, int originHttpCode, ApiResponse<LoginKeyInfo> originData,
                        ResponseInfo responseInfo) {
                    if (originData == null || originData.data == null) {
                        scanned = false;
                        pager.showCodeExpired(scanned, R.string.code_login_expired);
                        return true;
                    }
                    scanned = true;
                    polling = true;
                    // expireIn counts seconds: with 60 the first tick runs at once, and the tick
                    // about 60 seconds later finds 0 and shows expired.
                    countdownSeconds = originData.data.expireIn;
                    pager.showConfirmState(true);
                    // Removing first keeps a repeated request from running two countdowns at once,
                    // which would tick twice a second.
                    handler.removeCallbacks(countdownTask);
                    handler.post(countdownTask);
                    return true;
                }

                /**
                 * A refused key shows the expired state.
                 */
                @Override
                public boolean interceptUnifiedError(int code, String msg, ResponseInfo responseInfo) {
                    scanned = false;
                    pager.showCodeExpired(scanned, R.string.code_login_expired);
                    return true;
                }
            });
        } else {
            pager.loadData();
        }
    }

    public void cancelLogin() {
        // Clearing polling makes the next countdown tick return without reposting; state 2 is
        // reported for the key.
        polling = false;
        apiClient.reportLoginState(loginKey, 2);
    }

    public void confirmLogin() {
        // Reports 1 while the code is still scanned and 3 once it has expired or was refused; the
        // page then leaves the confirm state.
        apiClient.reportLoginState(loginKey, scanned ? 1 : 3);
        pager.showConfirmState(false);
    }

    static class CountdownTask implements Runnable {
        private final WeakReference<CodeLoginPresenter> presenterRef;

        public CountdownTask(CodeLoginPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            // Nothing runs once the presenter is collected or polling is off, which ends the loop.
            if (presenterRef.get() != null && presenterRef.get().polling) {
                // The post-decrement compares the old value: at 0 the code expires, and above 0
                // the value is decremented and the task reposts a second later.
                if (presenterRef.get().countdownSeconds-- <= 0) {
                    presenterRef.get().scanned = false;
                    // The expired branch does not repost, so the countdown ends here.
                    presenterRef.get().pager.showCodeExpired(presenterRef.get().scanned, R.string.code_login_expired);
                } else {
                    presenterRef.get().handler.postDelayed(this, 1000);
                }
            }
        }
    }
}
