/*
 * Entry screen offering mobile login, mobile registration or WeChat login, with each button routed
 * through an IChooseLoginPresenter that calls back into the IChooseLoginView navigation methods
 * here. When the screen is started with a non-empty code extra, initData hands that code to the
 * presenter for a token request. A CloseReceiver registered for two close actions lets other
 * screens finish this one, and onDestroy unregisters it.
 */
package com.mibetec.welian.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.iview.ui.account.IChooseLoginView;
import com.mibetec.entity.presenter.ui.account.IChooseLoginPresenter;
import com.mibetec.entity.presenter.ui.account.impl.ChooseLoginPresenterImpl;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ThirdPartyUtil;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.fourmob.panningview.library.PanningView;

public class ChooseLoginActivity extends BaseActivity implements View.OnClickListener, IChooseLoginView {

    /**
     * Intent extra key read in initData; a non-empty value is exchanged for a token when the
     * screen starts.
     */
    public static final String EXTRA_CODE = "code";
    Button loginButton;
    Button wechatButton;
    Button registerButton;

    private BroadcastReceiver closeReceiver;

    // 微信分享（授权）
    private ThirdPartyUtil wechatAuthHelper;

    private WechatPriInfoEntity wechatInfo;

    private IChooseLoginPresenter presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_choose_login);
    }

    @Override
    protected void initViews() {
        PanningView panningView = (PanningView) findViewById(R.id.panningView);
        panningView.a();

        loginButton = (Button) findViewById(R.id.mMobileBtn);
        loginButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.mMobileRegister);
        registerButton.setOnClickListener(this);

        wechatButton = (Button) findViewById(R.id.mWechatBtn);
        wechatButton.setOnClickListener(this);
    }

    private void setupTestButton() {
        //测试服务器地址
        findViewById(R.id.account).setVisibility(View.VISIBLE);
        TextView testButton = (TextView) findViewById(R.id.mTestBtn);
        EditText editText = (EditText) findViewById(R.id.mTestEdit);
        editText.setText(!TextUtils.isEmpty(MyApplication.getInstance().getUserSession().getServerUrl()) ? MyApplication.getInstance().getUserSession().getServerUrl() : "http://");
        testButton.setOnClickListener(new TestUrlClickListener(this, editText));
    }

    @Override
    protected void initData() {
        // setContext follows construction, and both run before anything that calls the presenter,
        // including the code exchange below.
        presenter = new ChooseLoginPresenterImpl(this);
        presenter.setContext(this);
        registerCloseReceivers();

        // 微信登陆
        wechatAuthHelper = new ThirdPartyUtil(this);

        // Three checks: the extras exist, they contain the key, and the value is non-empty. Only
        // then is the token requested and the code event reported.
        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(EXTRA_CODE)) {
            if (!TextUtils.isEmpty(this.getIntent().getExtras().getString(EXTRA_CODE))) {
                String code = this.getIntent().getExtras().getString(EXTRA_CODE);
                if (!StringUtils.isEmpty(code)) {
                    presenter.httpRequestToken(code, this);
                    MyApplication.contextHelper.getEventReporter().reportWechatCode();
                }
            }
        }
    }

    /**
     * 注册关闭本界面的广播
     */
    private void registerCloseReceivers() {
        // One receiver is registered twice, once per action; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        closeReceiver = new CloseReceiver();
        IntentFilter closeLoginFilter = new IntentFilter("com.mibetec.close.login");
        IntentFilter closeRegisterFilter = new IntentFilter("com.mibetec.close.register");
        registerReceiver(closeReceiver, closeLoginFilter);
        registerReceiver(closeReceiver, closeRegisterFilter);
    }

    @Override
    protected void onDestroy() {
        // 销毁广播
        if (closeReceiver != null)
            unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void jumpToLogin() {
        MobileLoginActivity.start(this);
    }

    @Override
    public void jumpToRegister() {
        // 0 with an empty phone here, and 2 with the phone in jumpToWxRegister, are passed through
        // unchanged.
        MobileRegisterActivity.start(this, 0, "");
    }

    @Override
    public void jumpToWxRegister(String telphone) {
        MobileRegisterActivity.start(this, 2, telphone);
    }

    @Override
    public void jumpToWeChatLogin() {
        // authType is static, so it must be set before requestAuth. If the request cannot be made,
        // the progress shown in onClick is hidden at once.
        ThirdPartyUtil.authType = ThirdPartyUtil.AuthType.AUTH_TYPE_LOGIN;
        if (!wechatAuthHelper.requestAuth()) {
            hideProgress();
        }
    }

    @Override
    public void jumpToMain(boolean validate) {
        // finish follows so that back from the main screen does not return here.
        Navigator.startMain(this, validate, false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMobileBtn:
                presenter.clickLogin();
                MyApplication.contextHelper.getEventReporter().reportLoginClick();
                break;
            case R.id.mMobileRegister:
                presenter.clickRegister();
                MyApplication.contextHelper.getEventReporter().reportRegisterClick();
                break;
            case R.id.mWechatBtn:
                // Progress is shown before the presenter call and is cleared either in
                // jumpToWeChatLogin on a failed request or in onResume.
                showProgress();
                presenter.clickWeChatLogin();
                MyApplication.contextHelper.getEventReporter().reportWechatClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress left from a WeChat attempt when the user comes back to this screen.
        hideProgress();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }

    /**
     * 收到广播后关闭本界面
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As an inner class it finishes the enclosing activity, whichever of the two close
            // actions arrived.
            ChooseLoginActivity.this.finish();
        }
    }
}
