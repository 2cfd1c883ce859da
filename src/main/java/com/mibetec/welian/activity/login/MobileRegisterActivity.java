/*
 * Drives phone-number registration with an SMS code. The layout and views are bound first.
 * initData then builds the presenter, hands it the Intent extras written by start, and configures
 * the phone, password and code fields. Tapping the send trigger checks the network and the number
 * locally before asking the presenter to send a code, and the submit button passes the raw phone,
 * code and password text to the presenter. The presenter reports back through the view methods
 * here, which set the title, show the bind-mobile dialog, end the code countdown, or leave for the
 * main or login screen. initData reads the view fields, so initViews must have run first.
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

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditWithRightBtnTransDescriptor;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.account.IMobileRegisterView;
import com.mibetec.entity.presenter.ui.account.IMobileRegisterPresenter;
import com.mibetec.entity.presenter.ui.account.impl.MobileRegisterPresenterImpl;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.dialog.YesOrNoDialog;
import com.common.util.NetworkUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.view.ClearEditTextWithRightBtnTransparent;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleTransparent;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;

/**
 * 用户通过短信验证码进行手机注册的界面
 */
public class MobileRegisterActivity extends BaseActivity implements View.OnClickListener, IMobileRegisterView {

    private static final String TAG = MobileRegisterActivity.class.getSimpleName();
    private TopTitleTransparent topTitle;
    EditChooseTransparentView phoneView;
    private EditChooseTransparentView passwordView;
    ClearEditTextWithRightBtnTransparent codeView;
    View passwordNotArrivedView;
    Button submitBtn;
    private TopTitleBothImgDescriptor topTitleDescriptor;

    private Resources resources;

    IMobileRegisterPresenter presenter;
    // 绑定手机号的提示框
    private YesOrNoDialogEntity yesOrNoDialogEntity;
    private YesOrNoDialog bindMobileDialog;

    // 注册类型
    public static final int REGISTER_TYPE_DEFAULT=0;
    public static final int REGISTER_TYPE_UNION=1;
    public static final int REGISTER_TYPE_OTHER=2;
    /**
     * start writes the register type and unionId under these two keys, and that extras Bundle is
     * what initData passes to presenter.getDataFromArgs.
     */
    public static final String REGISTER_TYPE_KEY="EXTRA_REGISTERTYPE";
    public static final String UNION_ID_KEY="EXTRA_UNIONID";

    /**
     * Source Activity通过start启动本Activity
     *
     * @param context Source Activity
     * @param type 注册类型
     * @param unionId 第三方账号的unionId
     */
    public static void start(Context context, int type, String unionId){
        // A null unionId is stored as it is, since Bundle.putString accepts null values.
        Intent intent = new Intent(context, MobileRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(REGISTER_TYPE_KEY, type);
        bundle.putString(UNION_ID_KEY, unionId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mobile_register);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleTransparent) findViewById(R.id.mTopTitle);
        phoneView = (EditChooseTransparentView) findViewById(R.id.mTelephoneView);
        passwordView = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
        codeView = (ClearEditTextWithRightBtnTransparent) findViewById(R.id.mEditCode);
        passwordNotArrivedView = findViewById(R.id.mPasswordNotArrived);
        submitBtn = (Button) findViewById(R.id.mCommitBtn);

        // passwordNotArrivedView is the send-code trigger: onClick answers its id by requesting a
        // code, not by any password action.
        passwordNotArrivedView.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        resources = getResources();

        // 从Intent获取参数
        presenter = new MobileRegisterPresenterImpl(this);
        // The presenter gets both the view and the context before it reads arguments. If the
        // activity was launched without extras, getExtras returns null and the presenter receives
        // that null.
        presenter.setContext(this);
        presenter.getDataFromArgs(getIntent().getExtras());

        initPhoneView();
        initPasswordView();
        initCodeView();

        // These calls run after initPhoneView and initPasswordView have applied their descriptors,
        // so the hint, input type and 11-digit limit set here are the last values written to the
        // fields.
        phoneView.setHint(resources.getString(R.string.account_phone_input_hint));
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.setMaxLength(11);
        passwordView.setHint(resources.getString(R.string.account_pwd_input_hint));
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Focus starts on the phone field, the first value the user must enter.
        phoneView.editText.requestFocus();
    }

    private void initCodeView() {
        ClearEditWithRightBtnTransDescriptor codeViewDescriptor = new ClearEditWithRightBtnTransDescriptor(passwordNotArrivedView, 50);
        // The code field accepts digits only, and at most four of them.
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setMaxLength(4);
        // The field's clear button is relabelled as the get-code button, and its clicks go to
        // CodeSendClickListener instead of clearing the text.
        codeView.setClearBtnText(getString(R.string.phone_verify_get_verify_num));
        codeView.setHint(getString(R.string.account_code_input_hint));
        codeView.setDescriptor(codeViewDescriptor);

        codeView.setBtnClickListener(new CodeSendClickListener(this));
    }

    @Override
    public void initTopTitleView(int resId) {
        String contentText = getString(resId);
        // The title text comes from the resource id the caller passes, and the left slot shows the
        // white back-arrow drawable.
        topTitleDescriptor = new TopTitleBothImgDescriptor(contentText, R.drawable.navbar_left_white, 0);
        topTitle.bind(topTitleDescriptor, new TopTitleClickListener(this));
        topTitle.refresh();
    }

    private void initPhoneView() {
        EditChooseViewDescriptor phoneViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_phone_white, resources.getString(R.string.account_phone_input_hint));
        phoneView.setDescriptor(phoneViewDescriptor);
        phoneView.setMaxLength(11);
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.applyDescriptor();
    }

    private void initPasswordView() {
        EditChooseViewDescriptor passwordViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_password_white,
                resources.getString(R.string.account_pwd_input_hint), true);
        passwordView.setDescriptor(passwordViewDescriptor);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.applyDescriptor();
    }

    @Override
    public void jumpToMain(boolean isNeedGuide) {
        // finish removes the register screen, so pressing back on the main tabs does not return
        // here.
        UIHelper.jumpToMainTabAnim(this, isNeedGuide, false);
        finish();
    }

    @Override
    public void jumpToLoginPage() {
        MobileLoginActivity.start(MobileRegisterActivity.this);
        finish();
    }

    @Override
    public void showBindMobileDialog(String nickName, String msg, String confirmText, String openId) {
        // Each call builds a new entity and dialog and replaces the previous bindMobileDialog
        // reference. nickName and openId travel only inside the BindMobileCallback.
        yesOrNoDialogEntity = new YesOrNoDialogEntity("", msg, getString(R.string.cancel), confirmText, 3);
        bindMobileDialog = new YesOrNoDialog(this, yesOrNoDialogEntity, new BindMobileCallback(this, nickName, openId));
        bindMobileDialog.show();
    }

    @Override
    public void resetSendBtn() {
        // Ends the code button's countdown so that another code can be requested.
        codeView.finishCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mPasswordNotArrived: // 发送验证码
                // The checks run in order: network, empty number, then valid number. Each failure
                // shows a toast and returns before the trigger is hidden or any request is made.
                if (NetworkUtils.isNetworkAvailable(this) == false) {
                    showToast("无网络连接，请检查网络配置");
                    return;
                }
                if(TextUtils.isEmpty(phoneView.getText())){
                    showToast(R.string.account_phone_input_hint);
                    return;
                }
                if (!PhoneNumberValidator.isValidMobile(phoneView.getText())) {
                    showToast(R.string.toaster_please_enter_right_mobile);
                    return;
                }

                // An INVISIBLE view takes no taps, so a second send is blocked until something
                // makes the trigger visible again.
                passwordNotArrivedView.setVisibility(View.INVISIBLE);
                presenter.clickSendCode(phoneView.getText(), 1);
                break;
            case R.id.mCommitBtn: // 提交注册信息
                // Submit runs no local checks. Empty or malformed values go straight to the
                // presenter, together with this activity.
                presenter.clickSubmit(phoneView.getText(), codeView.getText(), passwordView.getText(), this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each statistics resume is paired with the onPause call below.
        StatisticsAgent.onResume(MobileRegisterActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(MobileRegisterActivity.this);
    }
}
