/*
 * Phone-and-password login screen. Button taps go to the presenter; login() sends the request
 * itself, with an encrypted password, through HttpApi. This activity acts as the LoadDataHandler,
 * and only responses of the Login type are handled. On a valid session it stores the session id,
 * uid, mobile, profile and chat token, broadcasts "com.mibetec.close.login", and opens the main
 * tabs. The typed phone and password are carried across recreation through the saved state.
 */
package com.mibetec.welian.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.iview.ui.account.IMobileLoginView;
import com.mibetec.entity.presenter.ui.account.IMobileLoginPresenter;
import com.mibetec.entity.presenter.ui.account.impl.MobileLoginPresenterImpl;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.DeviceUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleTransparent;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.umeng.analytics.MobclickAgent;
import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;

public class MobileLoginActivity extends BaseActivity implements View.OnClickListener, IMobileLoginView, LoadDataHandler {

    // Views
    private TopTitleTransparent titleView;
    private EditChooseTransparentView mobileInput;
    private EditChooseTransparentView passwordInput;
    private Button loginButton;
    LinearLayout forgotPasswordView;

    private Resources resources;

    /**
     * Bundle keys for the entered text.
     */
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_PASSWORD = "password";

    /**
     * Hold the last value read from the inputs or restored from the saved state; login() reads
     * them again from the inputs.
     */
    private String mobile;
    private String password;

    private IMobileLoginPresenter presenter;

    public static void start(Context from) {
        Intent intent = new Intent(from, MobileLoginActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read from the inputs here so the saved values are current, not whatever initData left.
        mobile = mobileInput.getText();
        password = passwordInput.getText();
        outState.putString(KEY_MOBILE, mobile);
        outState.putString(KEY_PASSWORD, password);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A field is only overwritten when its key exists. An empty restored value then leaves the
        // input untouched, so the mobile prefilled in initData stays.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_MOBILE)) {
                mobile = savedInstanceState.getString(KEY_MOBILE);
            }
            if (savedInstanceState.containsKey(KEY_PASSWORD)) {
                password = savedInstanceState.getString(KEY_PASSWORD);
            }
        }

        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }

        if (!TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mobile_login);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleTransparent) findViewById(R.id.mTopTitle);
        mobileInput = (EditChooseTransparentView) findViewById(R.id.mTelephoneView);
        passwordInput = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
        loginButton = (Button) findViewById(R.id.mLoginBtn);
        forgotPasswordView = (LinearLayout) findViewById(R.id.mForgotPassword);

        loginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // setContext follows construction; the presenter is used from onClick.
        presenter = new MobileLoginPresenterImpl(this);
        presenter.setContext(this);
        resources = getResources();

        initTitle();
        initMobileInput();
        initPasswordInput();

        // The last mobile stored after a successful login; it is prefilled below when it is not
        // empty.
        mobile = MyApplication.getInstance().getUserSession().getMobile();

        mobileInput.setHint(resources.getString(R.string.account_phone_input_hint));
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits input to 11 characters.
        mobileInput.setMaxLength(11);
        passwordInput.setHint(resources.getString(R.string.account_pwd_input_hint));
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }
        mobileInput.editText.requestFocus();
    }

    private void initTitle() {
        TopTitleBothImgDescriptor descriptor = new TopTitleBothImgDescriptor(
                getString(R.string.login),
                R.drawable.navbar_left_white,
                0
        );
        // The left image acts as the back button through TitleBackClickListener.
        titleView.bind(descriptor, new TitleBackClickListener(this));
        titleView.refresh();
    }

    private void initMobileInput() {
        EditChooseViewDescriptor inputDescriptor = new EditChooseViewDescriptor(
                R.drawable.login_phone_white,
                resources.getString(R.string.account_phone_input_hint));
        mobileInput.setDescriptor(inputDescriptor);
        mobileInput.setMaxLength(11);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.applyDescriptor();
    }

    private void initPasswordInput() {
        EditChooseViewDescriptor inputDescriptor = new EditChooseViewDescriptor(
                R.drawable.login_password_white,
                resources.getString(R.string.account_pwd_input_hint),
                true);
        passwordInput.setDescriptor(inputDescriptor);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.applyDescriptor();
    }

    @Override
    public void onClick(View view) {
        // Both actions go to the presenter; the analytics event is sent after the call.
        switch (view.getId()) {
            case R.id.mLoginBtn:
                presenter.clickLogin(this, mobileInput.getText(), passwordInput.getText());
                MobclickAgent.onEvent(this, "login_click");
                break;
            case R.id.mForgotPassword:
                presenter.clickForgetPwd();
                MobclickAgent.onEvent(this, "login_forgot_password_click");
                break;
            default:
                break;
        }
    }

    protected void login() {
        // The progress indicator is hidden in the Login branch of onSuccess or onFailure.
        showProgress();
        mobile = mobileInput.getText();
        password = passwordInput.getText();

        // The password is sent only as CryptoUtils.encrypt output, together with the app version
        // name.
        Request<String> apiRequest = PersonCenterApi.loginRequest(null, mobile,
                CryptoUtils.encrypt(password), DeviceUtils.getVersionName(this));
        // The type id sent with the request is how onSuccess and onFailure recognise this
        // response.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Login.type, this, apiRequest, false);
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object object) {
        if (request != null) {
            // Responses of other types, or with a null request, are ignored.
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Login:
                    hideProgress();
                    handleLoginResult(object);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity rsp) {
        if (request != null) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Login:
                    hideProgress();
                    // The second argument is the fallback message.
                    showToastOrDialogWithCode(rsp, "登录失败");
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLoginResult(Object object) {
        try {
            if (object != null) {
                // The raw response is parsed from its string form into the generic result type
                // provided by LoginTypeToken.
                BaseHttpResultEntity<LoginDataResultEntity> loginResult =
                        (BaseHttpResultEntity<LoginDataResultEntity>) JsonUtils.fromJson(object.toString(), new LoginTypeToken(this).getType());

                if (null != loginResult) {
                    // An empty session id is treated as a failed login; the toast is only shown
                    // while active.
                    if (TextUtils.isEmpty(loginResult.getSessionid())) {
                        if (isActive) {
                            ToastUtils.getInstance().show("登录失败", -1);
                        }
                    } else {
                        // 将登陆返回的sessionId进行本地保存
                        MyApplication.getInstance().getUserSession().setSessionId(loginResult.getSessionid());
                        // The session id is saved first, even if the profile below turns out to be
                        // missing.
                        LoginDataResultEntity dataResultEntity = loginResult.getData();
                        if (null != dataResultEntity && null != dataResultEntity.getProfile()) {
                            UserInfo userInfo = dataResultEntity.getProfile();
                            // The mobile is taken as typed and stored on both the profile and the
                            // session, so the next visit prefills it.
                            userInfo.setMobile(mobile);
                            MyApplication.getInstance().getUserSession().setUid(userInfo.getUid());
                            MyApplication.getInstance().getUserSession().setMobile(mobile);
                            // 存储用户信息
                            UserInfoStore.save(userInfo);
                            MyApplication.getInstance().setCurrentUser(userInfo);

                            //关闭之前的界面
                            Intent closeLoginIntent = new Intent();
                            // Lets other screens listening for this action close themselves.
                            closeLoginIntent.setAction("com.mibetec.close.login");
                            sendBroadcast(closeLoginIntent);

                            //存储融云聊天信息
                            MyApplication.getInstance().getUserSession().setToken(userInfo.getRyToken());

                            //登录成功跳主页
                            UIHelper.jumpToMainTabAnim(this);
                        }
                    }

                }
            }
        } catch (JsonException e) {
            // A parse failure shows the same failure toast.
            e.printStackTrace();
            if (isActive) {
                ToastUtils.getInstance().show("登录失败", -1);
            }
        }
    }

    @Override
    public void jumpToForgetPwd() {
        // Opens the registration screen with arguments 1 and an empty string.
        MobileRegisterActivity.start(this, 1, "");
    }

    @Override
    public void jumpToMainPage(boolean needLoginAgain) {
        // This path finishes the login screen; the direct login success path in handleLoginResult
        // does not.
        UIHelper.jumpToMainTabAnim(this, needLoginAgain, false);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onLoginPause so login-screen time is tracked.
        StatisticsAgent.onLoginResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onLoginPause(this);
    }
}
