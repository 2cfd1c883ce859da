/*
 * Shows the three entry buttons and routes each one. Phone login and phone registration replace
 * the container with a fragment on the back stack. WeChat login runs the WeChat authorization and
 * hands the union id and open id to ChooseLoginPresenter. A loading spinner covers the WeChat step
 * from the tap until authorization completes, fails, is cancelled or can't start. A broadcast
 * receiver, registered in initData and removed in onDestroy, finishes the screen when a
 * close-login or close-register action is sent.
 */
package com.mibetec.welian.ui.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mibetec.welian.R;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.presenter.biz.account.ChooseLoginPresenter;

import java.util.Map;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.vellarex.social.LoginCallback;

/**
 * This is the entry screen for phone login, phone registration and WeChat login. The phone pages
 * open over it in its container; it finishes itself when either close broadcast arrives.
 */
public class ChooseLoginActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * A message to show on arrival, e.g. why the account was logged out.
     */
    public static final String EXTRA_MESSAGE = "message";
    Button loginButton;
    Button wechatButton;
    Button registerButton;

    private BroadcastReceiver closeReceiver;

    // 微信登录（授权）
    private ThirdPartyUtil wechatAuthHelper;

    /**
     * Created in initData with this activity; it receives the ids from a finished WeChat
     * authorization and carries out the login.
     */
    private ChooseLoginPresenter presenter;

    public static void jumpToCurrentPage(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseLoginActivity.class));
    }

    /**
     * The message travels as EXTRA_MESSAGE and is shown once, in initData.
     */
    public static void jumpToCurrentPage(Activity activity, String message) {
        Intent intent = new Intent(activity, ChooseLoginActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);
        initViews();
        initData();
    }

    protected void initViews() {
        loginButton = (Button) findViewById(R.id.mMobileBtn);
        loginButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.mMobileRegister);
        registerButton.setOnClickListener(this);

        wechatButton = (Button) findViewById(R.id.mWechatBtn);
        wechatButton.setOnClickListener(this);
    }

    protected void initData() {
        presenter = new ChooseLoginPresenter(this);
        registerCloseReceivers();

        // 微信登陆
        wechatAuthHelper = new ThirdPartyUtil();

        // A non-empty message (for example the reason of a forced logout) is shown on arrival.
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    /**
     * 注册关闭本界面的广播
     */
    private void registerCloseReceivers() {
        // One receiver is registered for both actions, so the single unregisterReceiver call in
        // onDestroy removes both registrations.
        closeReceiver = new CloseReceiver();
        IntentFilter closeLoginFilter = new IntentFilter("com.mibetec.close.login");
        IntentFilter closeRegisterFilter = new IntentFilter("com.mibetec.close.register");
        registerReceiver(closeReceiver, closeLoginFilter);
        registerReceiver(closeReceiver, closeRegisterFilter);
    }

    /**
     * Unregisters before super.onDestroy(). The null check covers a destroy that happens before
     * initData registered the receiver.
     */
    @Override
    protected void onDestroy() {
        // 销毁广播
        if (closeReceiver != null)
            unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Shows a phone page over the buttons; back returns to them.
     */
    private void showPage(BaseMobileFragment page) {
        // replace removes whatever page is in the container, and the back-stack entry lets back
        // return to the buttons. commitAllowingStateLoss lets the commit go through even after the
        // state was saved, and in that case the change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, page, "fragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Each call builds a new fragment, so another tap puts a fresh page on top and adds another
     * back-stack entry.
     */
    public void jumpToLogin() {
        showPage(MobileLoginFragment.newInstance());
    }

    public void jumpToRegister() {
        showPage(MobileRegisterFragment.newInstance());
    }

    public void jumpToWeChatLogin() {
        // ThirdPartyUtil.authType is static and is set before the login starts. If WeChat can't
        // start, the spinner shown in onClick is hidden here.
        ThirdPartyUtil.authType = ThirdPartyUtil.AuthType.AUTH_TYPE_LOGIN;
        boolean started = wechatAuthHelper.loginByWeChat(this, new LoginCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Map<String, String> data) {
                // Every outcome hides the spinner first; with null data nothing else happens and
                // the buttons are usable again.
                hideLoading();
                if (data != null) {
                    // The ids are read under the keys "unionid" and "openid"; a missing key passes
                    // null to the presenter.
                    presenter.login(ChooseLoginActivity.this, data.get("unionid"), data.get("openid"));
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });
        // false means the authorization never began, so no callback will come to hide the spinner.
        if (!started) {
            hideLoading();
            ToastUtils.showToast(R.string.wechat_not_installed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMobileBtn:
                jumpToLogin();
                break;
            case R.id.mMobileRegister:
                jumpToRegister();
                break;
            case R.id.mWechatBtn:
                // The progress shown here is cleared when auth does not start, or when it ends.
                showLoading();
                jumpToWeChatLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 收到广播后关闭本界面
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An inner class so it can finish the enclosing activity; either registered action
            // ends the screen.
            ChooseLoginActivity.this.finish();
        }
    }
}
