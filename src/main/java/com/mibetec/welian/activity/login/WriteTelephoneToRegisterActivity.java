/*
 * Collects a mobile number as step 1/3 of registration, asks the server to send a verification
 * code to it, and on success opens the screen where that code is typed. The typed number is shared
 * through the phone field: onSaveInstanceState writes it, initData(Bundle) reads it back, and
 * initData() puts it into the input only when it is non-empty. The Next button checks the number
 * before requestCode posts the request. The reply comes back through onSuccess and onFailure,
 * which dispatch on the request type. A receiver registered in initData() and released in
 * onDestroy lets any sender of the close-register broadcast finish this screen.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.itf.OnTopTitleClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;

/**
 * 注册,第一步,手机号码输入界面
 */
public class WriteTelephoneToRegisterActivity extends BaseActivity implements View.OnClickListener, LoadDataHandler {
    /**
     * Bundle key for the typed number. initData(Bundle) and onSaveInstanceState must use the same key.
     */
    private static final String MOBILE_KEY = "mobile";
    private TopTitleView topTitle;
    private EditChooseTransparentView telephoneView;
    private Button nextButton;
    /**
     * Typed number kept across recreation; null unless a saved Bundle held MOBILE_KEY.
     */
    private String phone;


    // 用于关闭界面的广播,
    private CloseReceiver closeReceiver;


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads only when the key is present, so a first launch leaves phone null.
        if (savedInstanceState != null && savedInstanceState.containsKey(MOBILE_KEY)) {
            phone = savedInstanceState.getString(MOBILE_KEY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first so the base class saves its own state; the input is then stored under
        // MOBILE_KEY.
        super.onSaveInstanceState(outState);

        phone = telephoneView.getText().toString();
        outState.putString(MOBILE_KEY, phone);
    }

    @Override
    protected void initLayout() {
        // Shares its layout and view ids with the password-reset screen.
        setContentView(R.layout.fragment_check_telephone);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        telephoneView = (EditChooseTransparentView) findViewById(R.id.mTelephoneView);
        nextButton = (Button) findViewById(R.id.mNextBtn);
        // The activity is the click listener; onClick dispatches on the view id.
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 头部
        setupTopTitle();
        // 中部手机号码输入
        setupTelephoneView();
        // 注册关闭界面的广播
        registerCloseReceiver();

        // 设置默认值
        telephoneView.setHint("请输入您的手机号码");// XXX 硬编码
        // These repeat the input type and 11-character limit from setupTelephoneView, applied
        // after the hint.
        telephoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        telephoneView.setMaxLength(11);

        // A null or empty restored value leaves the field untouched, so the hint stays visible on
        // a first launch.
        if (!TextUtils.isEmpty(phone)) {
            telephoneView.setText(phone);
        }
        // Focus goes to the number field so typing can start at once.
        telephoneView.requestFocus();
    }

    /**
     * Only the left (back) button acts, by finishing this screen; other click types do nothing.
     * refresh() follows bind so the descriptor is shown.
     */
    public void setupTopTitle() {
        // 头部左侧按钮定义
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.back), "验证手机1/3", false);
        // 绑定数据，并绑定事件
        topTitle.bind(topTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        finish();
                        break;
                    case RIGHT:
                        break;
                    default:
                        break;
                }
            }
        });
        topTitle.refresh();
    }

    /**
     * The descriptor carries the phone icon and hint text; applyDescriptor runs last so the view
     * picks up the descriptor.
     */
    private void setupTelephoneView() {
        // 电话号码输入选择View的描述类,及填写了电话号码的描述
        EditChooseViewDescriptor telephoneViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_phone, getResources().getString(R.string.please_input_telephone));
        telephoneView.setDescriptor(telephoneViewDescriptor);
        // 设置最大输入长度
        telephoneView.setMaxLength(11);
        // 设置数字输入
        telephoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        // 重置UI
        telephoneView.applyDescriptor();
    }

    private void registerCloseReceiver() {
        // The receiver is kept in a field so onDestroy unregisters the same instance.
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter("com.mibetec.close.register");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mNextBtn:
                // Empty is tested before format: '' shows the first toast, a number
                // PhoneNumberValidator rejects shows the second, and only an accepted one reaches
                // requestCode.
                String inputPhone = telephoneView.getText();
                // 输入手机号码是否为空的检查
                if (TextUtils.isEmpty(telephoneView.getText())) {
                    ToastUtils.getInstance().show("请输入手机号码", -1);// XXX
                    // 硬编码
                    return;
                }
                // 输入手机号码格式是否正确的检查
                if (!PhoneNumberValidator.isValid(inputPhone)) {
                    ToastUtils.getInstance().show("您输入的手机号码格式有误，请检查后输入", -1);// XXX
                    // 硬编码
                    return;
                }
                // 发送检验后的手机号码
                requestCode();
                break;
        }
    }

    /**
     * to get authentication code with this telephone
     */
    protected void requestCode() {
        // Progress shown here is hidden in onSuccess or onFailure only for replies of type
        // Register_Get_Code.
        showProgress();
        String telephone = telephoneView.getText();
        // Register selects the purpose of the code; the number is re-read from the input rather
        // than taken from onClick.
        Request<String> request = PersonCenterApi.getCodeRequest(telephone, PersonCenterApi.GetCodeByType.Register);
        // The Register_Get_Code type is what the reply handlers switch on; this activity receives
        // the reply.
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Register_Get_Code.type, this, request, false);
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object object) {
        if (null != request) {
            // getSupportedTypeByType maps the reply's type back to the enum; other types leave the
            // progress showing.
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Register_Get_Code:
                    // 获取验证码成功,跳入验证码填写界面
                    hideProgress();

                    // The number handed on is re-read and trimmed, so surrounding spaces are
                    // dropped, e.g. ' 13800000000 ' becomes '13800000000'.
                    UIHelper.jumpToWriteCheckCodeToRegister(this, telephoneView.getText().toString().trim());
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        if (null != request) {
            switch (PersonCenterApi.SupportedType.getSupportedTypeByType(request.getType())) {
                case Register_Get_Code:
                    hideProgress();
                    // The error and a generic request-failed fallback go to the base class helper;
                    // the screen stays open for a retry.
                    showToastOrDialogWithCode(error, "请求失败");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if initData() never ran.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        super.onDestroy();
    }

    /**
     * Any broadcast matching the filter finishes this activity; the intent's contents are not
     * read.
     */
    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume and pause is reported to StatisticsAgent with this activity.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }


}
