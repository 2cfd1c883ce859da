/*
 * Binds an existing phone-number-and-password account to the identifiers in a WechatPriInfoEntity
 * and logs the user in. initData(Bundle) restores the mobile number, password and entity from
 * saved state or intent extras, and initData() configures the inputs and pre-fills them. Tapping
 * the bind button runs the checks in attemptBind, and requestBind then posts a login request with
 * this activity as the handler. The Login reply comes back through onSuccess or onFailure.
 * handleLoginResult parses a success, stores the session and user, asks the other login screens to
 * close and opens the main tabs.
 */
package com.mibetec.welian.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.dao.UserInfoStore;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WechatPriInfoEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.DeviceUtils;
import com.common.util.NetworkUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;

/**
 * Implements both the click listener and LoadDataHandler, so one instance serves as the bind
 * button's listener and as the HTTP callback target.
 */
public class WechatBindActivity extends BaseActivity implements
    View.OnClickListener, LoadDataHandler {

  /**
   * These keys are shared by the intent extras and the saved instance state; the password key is
   * only read from saved state, never from the intent.
   */
  public static final String EXTRA_MOBILE = "mobile";
  public static final String EXTRA_PASSWORD = "password";
  public static final String EXTRA_WECHAT_PRI_INFO = "wechatPriInfoEntity";

  private TopTitleView topTitleView;
  private EditChooseTransparentView telephoneView;
  private EditChooseTransparentView passwordView;
  private Button bindButton;

  /**
   * Mobile and password only seed the inputs at startup; afterwards the views hold the live text
   * until onSaveInstanceState copies it back.
   */
  private String mobile;
  private String password;
  /**
   * Supplies the union id sent with the login request and the open and union ids written onto the
   * returned profile; while it is null, binding stops with a toast.
   */
  private WechatPriInfoEntity wechatPriInfoEntity;


  @Override
  protected void initData(Bundle savedState) {
    super.initData(savedState);

    if (savedState != null) {

      if (savedState.containsKey(EXTRA_MOBILE)) {
        this.mobile = savedState.getString(EXTRA_MOBILE);
      }

      if (savedState.containsKey(EXTRA_PASSWORD)) {
        this.password = savedState.getString(EXTRA_PASSWORD);
      }

      if (savedState.containsKey(EXTRA_WECHAT_PRI_INFO)) {
        wechatPriInfoEntity = (WechatPriInfoEntity) savedState.getSerializable(EXTRA_WECHAT_PRI_INFO);
      }

    } else {

      if ((getIntent().getExtras() != null)) {
        final Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey(EXTRA_WECHAT_PRI_INFO)) {
          wechatPriInfoEntity = (WechatPriInfoEntity) bundle.getSerializable(EXTRA_WECHAT_PRI_INFO);
        }

        if (bundle.containsKey(EXTRA_MOBILE)) {
          final String mobileStr = bundle.getString(EXTRA_MOBILE);
          mobile = mobileStr;
        }
      } else {
        // A launch without any extras has no entity to bind, so the screen is closed.
        finish();
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Reads the current input text back into the fields first, so the saved bundle reflects the
    // user's edits rather than the values from launch.
    mobile = telephoneView.getText();
    password = passwordView.getText();

    outState.putString(EXTRA_MOBILE, mobile);

    outState.putString(EXTRA_PASSWORD, password);

    outState.putSerializable(EXTRA_WECHAT_PRI_INFO, wechatPriInfoEntity);
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.fragment_wechat_bind);
  }

  @Override
  protected void initViews() {
    topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
    telephoneView = (EditChooseTransparentView) findViewById(R.id.mTelephoneView);
    passwordView = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
    bindButton = (Button) findViewById(R.id.mBind);

    bindButton.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    setupTopTitle();
    setupTelephoneInput();
    setupPasswordInput();
    focusTelephone();
    fillSavedInput();
  }

  public void setupTopTitle() {
    final TopTitleDescriptor titleDescriptor = new TopTitleDescriptor(
        getString(R.string.write_info), getString(R.string.bind), false);
    topTitleView.bind(titleDescriptor, new BindTitleClickListener(this));
    topTitleView.refresh();
  }

  private void focusTelephone() {
    telephoneView.focusInput();
  }

  private void focusPassword() {
    passwordView.focusInput();
  }

  private void fillSavedInput() {

    if (!TextUtils.isEmpty(mobile)) {
      telephoneView.setText(mobile);
      focusPassword();
    }

    if (!TextUtils.isEmpty(password)) {
      passwordView.setText(password);
    }
  }

  private void setupTelephoneInput() {
    final EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(
        R.drawable.login_phone, getResources()
        .getString(R.string.please_input_telephone));
    telephoneView.setDescriptor(descriptor);
    // Caps the phone input at 11 characters.
    telephoneView.setMaxLength(11);
    telephoneView.setInputType(EditorInfo.TYPE_CLASS_PHONE);
    telephoneView.applyDescriptor();
  }

  private void setupPasswordInput() {
    final EditChooseViewDescriptor descriptor = new EditChooseViewDescriptor(
        R.drawable.login_password, getResources()
        .getString(R.string.please_input_password));
    passwordView.setDescriptor(descriptor);
    passwordView.setInputType(EditorInfo.TYPE_CLASS_TEXT
        | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
    passwordView.applyDescriptor();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.mBind:
        attemptBind();
        break;
    }
  }


  /**
   * Checks run in a fixed order and only the first failure is shown: empty number, then empty
   * password, then an invalid number format, then no network, then a missing entity. For example,
   * with both fields empty only the phone-number toast appears.
   */
  private void attemptBind() {

    if (TextUtils.isEmpty(telephoneView.getText())) {
      ToastUtils.getInstance().show("请输入手机号码", -1);
    } else if (TextUtils.isEmpty(passwordView.getText())) {
      ToastUtils.getInstance().show("请输入密码", -1);
    } else if (!PhoneNumberValidator.isValid(telephoneView.getText())) {
      ToastUtils.getInstance().show("您输入的手机号码格式有误，请检查后输入", -1);
    } else if (!NetworkUtils.isConnected(this)) {
      ToastUtils.getInstance().show("无网络连接，请检查网络配置", -1);
    } else {
      if (wechatPriInfoEntity == null) {
        ToastUtils.getInstance().show("微信登录失败，请重试", -1);
      } else {
        requestBind(wechatPriInfoEntity.getUnionid());
      }
    }
  }

  protected void requestBind(String loginName) {
    showProgress();

    // The password is passed through CryptoUtils.encode before sending, and the app version name
    // travels with the request.
    final Request<String> request = PersonCenterApi.loginRequest(
        wechatPriInfoEntity.getUnionid(), telephoneView.getText(),
        CryptoUtils.encode(passwordView.getText()),
        DeviceUtils.getVersionName(WechatBindActivity.this));
    // The Login type given here is what onSuccess and onFailure switch on to recognise this reply.
    HttpApi.getInstance().post2(SupportedType.Login.type, this, request, false);
  }

  @Override
  public <T> void onSuccess(Request<T> request, Object result) {
    if (request != null) {
      switch (SupportedType.getSupportedTypeByType(request.getType())) {
        case Login:
          hideProgress();
          handleLoginResult(result);
          break;
      }
    }
  }

  @Override
  public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponse) {
    if (request != null) {
      switch (SupportedType.getSupportedTypeByType(request.getType())) {
        case Login:
          hideProgress();
          // Passes the error with a fallback text that showToastOrDialogWithCode uses to tell the
          // user the bind failed.
          showToastOrDialogWithCode(errorResponse, "绑定失败");
          break;

      }
    }
  }

  /**
   * A null result is ignored. Otherwise the reply is parsed with the type from
   * LoginResultTypeToken, and its data is cast to LoginDataResultEntity.
   */
  private void handleLoginResult(Object result) {

    if (result != null) {
      try {
        final BaseHttpResultEntity entity = JsonUtils.fromJson(
            result.toString(),
            new LoginResultTypeToken(this).getType());
        if (entity != null) {
          // A reply without a session id counts as a failed login and stops here.
          if (TextUtils.isEmpty(entity.getSessionid())) {
            ToastUtils.getInstance().show("登录失败", -1);
          } else {

            // The session id is stored before the profile is checked, so a reply with a session
            // but no profile keeps the session without leaving this screen.
            MyApplication.getInstance().getUserSession()
                .setSessionId(entity.getSessionid());

            final LoginDataResultEntity loginDataResultEntity = (LoginDataResultEntity) entity
                .getData();

            if (loginDataResultEntity != null
                && loginDataResultEntity.getProfile() != null) {

              final UserInfo userInfo = loginDataResultEntity.getProfile();
              // Copies the open and union ids onto the returned profile, so the stored user
              // carries the bound identifiers.
              userInfo.setOpenid(wechatPriInfoEntity.getOpenid());
              userInfo.setUnionid(wechatPriInfoEntity.getUnionid());

              MyApplication.getInstance().getUserSession()
                  .setUid(userInfo.getUid());

              // The user is saved with UserInfoStore and made current before the broadcast and
              // navigation, so the next screens see the logged-in user.
              UserInfoStore.save(userInfo);
              MyApplication.getInstance().setCurrentUser(userInfo);

              // Tell the remaining login screens to close
              final Intent intent = new Intent();
              intent.setAction("com.mibetec.close.login");
              sendBroadcast(intent);

              UIHelper.jumpToMainTabAnim(WechatBindActivity.this,
                  true, true);
            }
          }
        }
      } catch (JsonException e) {
        // A parse failure is only printed; the progress is already hidden and the screen stays
        // open.
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the onPause call below so StatisticsAgent sees each visible period of this
    // screen.
    StatisticsAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    StatisticsAgent.onPause(this);
  }
}
