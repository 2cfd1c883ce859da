/*
 * Handles the code-and-password step of phone registration. The user types the SMS verification
 * code and a password, the code is checked with the server, and on success the flow moves to the
 * profile screen with the mobile number and the trimmed password. The mobile number comes from the
 * launching intent; after recreation it comes from the saved bundle, along with any typed code and
 * password. While the screen is open, an SMS receiver copies four characters of each long-enough
 * incoming message into the code field through smsHandler. A second receiver finishes the screen
 * when the "com.mibetec.close.register" broadcast arrives, which WriteInfoToRegisterActivity sends
 * after a successful registration.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.mibetec.utility.JsonException;
import com.mibetec.utility.JsonUtils;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.CheckCodeResultDataEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.ClearEditTextWithRightBtn;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.PersonCenterApi.SupportedType;
import com.mibetec.welian.client.PersonCenterApi.GetCodeByType;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.google.gson.reflect.TypeToken;

/**
 * Implements View.OnClickListener for the next button and LoadDataHandler so that HttpApi.post2
 * delivers the results of both requests back to this activity, where the request type picks the
 * branch.
 */
public class WriteCheckCodeToRegisterActivity extends BaseActivity implements View.OnClickListener, LoadDataHandler {
    /**
     * These are bundle keys for saved state; MOBILE_KEY is also the key read from the launching
     * intent's extras, while PASSWORD_KEY and CHECK_CODE_KEY are only ever read back from saved
     * state.
     */
    public static final String MOBILE_KEY = "mobile";
    public static final String CHECK_CODE_KEY = "checkCode";
    public static final String PASSWORD_KEY = "password";
    private TopTitleView topTitleView;
    ClearEditTextWithRightBtn codeEditView;
    private EditChooseTransparentView passwordView;
    private Button nextButton;
    /**
     * Stays null when the extras lack MOBILE_KEY; the code button then shows a toast instead of
     * requesting a code, because the 11-character check fails.
     */
    private String mobile;
    /**
     * Together with password, this only carries typed text across recreation: it is filled in
     * onSaveInstanceState or initData(Bundle) and pushed back into the view in initData().
     */
    private String checkCode;
    private String password;
    /**
     * Kept so onDestroy can unregister the same instance that registerCloseReceiver created.
     */
    private CloseRegisterReceiver closeReceiver;

    /**
     * Kept so onDestroy can unregister the receiver built in registerSmsReceiver.
     */
    private BroadcastReceiver smsReceiver;
    /**
     * Created by the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper; messages posted by the SMS receiver are handled there, where setText
     * on the view is allowed.
     */
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 将短信中的验证码填入输入框
            if (msg.obj != null) {
                codeEditView.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A recreated activity takes all three values from the bundle and ignores the intent; a
        // fresh start needs intent extras, and with no extras at all the activity finishes.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(MOBILE_KEY))
                mobile = savedInstanceState.getString(MOBILE_KEY);
            if (savedInstanceState.containsKey(PASSWORD_KEY))
                password = savedInstanceState.getString(PASSWORD_KEY);
            if (savedInstanceState.containsKey(CHECK_CODE_KEY))
                checkCode = savedInstanceState.getString(CHECK_CODE_KEY);
        } else {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(MOBILE_KEY)) {
                    mobile = (getIntent().getExtras().getString(MOBILE_KEY));
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The field values are copied out here, because initData only restores from these fields
        // and puts them back only when they are non-empty.
        password = passwordView.getText().toString();
        checkCode = codeEditView.getText().toString();
        // mobile may be null here; putString stores the null, and initData(Bundle) restores null
        // because the key is present.
        outState.putString(MOBILE_KEY, mobile);
        outState.putString(PASSWORD_KEY, password);
        outState.putString(CHECK_CODE_KEY, checkCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_check_code_register);
    }

    @Override
    protected void initViews() {
        // The views are looked up here, so initData() has to run after initViews or these fields
        // are still null when it configures them.
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        codeEditView = (ClearEditTextWithRightBtn) findViewById(R.id.mEditCode);
        passwordView = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
        nextButton = (Button) findViewById(R.id.mNextBtn);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both receivers are registered here and paired with unregisterReceiver in onDestroy,
        // which checks each one for null.
        setupTitleBar();
        setupPasswordView();
        registerSmsReceiver();
        registerCloseReceiver();
        codeEditView.setHint("验证码");
        // TYPE_CLASS_PHONE brings up a phone-style keypad for entering the code.
        codeEditView.setInputType(InputType.TYPE_CLASS_PHONE);
        // onClick rejects codes shorter than 4, and the SMS receiver supplies exactly 4 characters
        // (substring 8 to 12), so this limit matches both.
        codeEditView.setMaxLength(4);
        codeEditView.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Only an 11-character mobile number lets a code be requested; the content is not
                // checked, so null or a 10-character number shows the toast instead.
                if (mobile != null && mobile.length() == 11) {
                    // The field has already restarted its 60 s countdown before calling here, so
                    // the button waits even before the request reports back.
                    requestRegisterCode();
                } else {
                    ToastUtils.getInstance().show("请先填写手机号...", Gravity.CENTER);
                }
            }
        });
        codeEditView.requestFocus();
        passwordView.setHint("密码");
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Restored values are written back only when they are non-empty, so on a fresh start (both
        // fields null) the hints stay visible. This relies on initData(Bundle) having set the
        // fields first.
        if (!TextUtils.isEmpty(checkCode)) {
            codeEditView.setText(checkCode);
        }
        if (!TextUtils.isEmpty(password)) {
            passwordView.setText(password);
        }
        codeEditView.editText.requestFocus();
    }

    private void setupTitleBar() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getString(R.string.back), "验证手机2/3", false);
        topTitleView.bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
                // Only LEFT acts, and it behaves like the system back key; RIGHT and any other
                // type are ignored.
                switch (clickType) {
                    case LEFT:
                        onBackPressed();
                        break;
                    case RIGHT:
                        break;
                    default:
                        break;
                }
            }
        });
        topTitleView.refresh();
    }

    private void setupPasswordView() {
        EditChooseViewDescriptor passwordDescriptor = new EditChooseViewDescriptor(R.drawable.login_password, getResources().getString(R.string.please_input_password));
        passwordView.setDescriptor(passwordDescriptor);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.applyDescriptor();
    }

    private void registerCloseReceiver() {
        closeReceiver = new CloseRegisterReceiver();
        // The action string must equal the one WriteInfoToRegisterActivity.handleRegisterResult
        // broadcasts, or this screen stays open after registration.
        IntentFilter filter = new IntentFilter("com.mibetec.close.register");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mNextBtn:
                // Checks run in order and stop at the first failure: empty code, empty password,
                // password length outside 6 to 18 inclusive, then code shorter than 4. For
                // example, code "1234" with a 5-character password gets the 6-18 message; only
                // when all checks pass is the code verified on the server.
                if (TextUtils.isEmpty(codeEditView.getText())) {
                    ToastUtils.getInstance().show("请输入验证码", -1);
                } else if (TextUtils.isEmpty(passwordView.getText())) {
                    ToastUtils.getInstance().show("请输入密码", -1);
                } else if (passwordView.getText().length() < 6 || passwordView.getText().length() > 18) {
                    ToastUtils.getInstance().show("密码为6-18位字符，区分大小写", -1);
                } else if (codeEditView.getText().length() < 4) {
                    ToastUtils.getInstance().show("你输入的验证码小于4位", -1);
                } else {
                    requestCheckCode();
                }
                break;
        }
    }

    /**
     * Listens for incoming SMS while the screen exists and hands a fixed slice of each message
     * body to smsHandler, which fills the code field.
     */
    private void registerSmsReceiver(){
        IntentFilter filter = new IntentFilter();
        // This is the platform's broadcast action for a received SMS; its extras carry the raw
        // PDUs under "pdus".
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Integer.MAX_VALUE is the highest priority an IntentFilter can carry, which places this
        // receiver ahead of lower-priority receivers of the same action.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 读取短信息
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // Pdus是手机短信含有的固定的key值
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus == null) {
                    return;
                }
                // 遍历短信内容
                for (Object pdu : pdus) {
                    // 从pdu转化为Sms
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                    String body = sms.getDisplayMessageBody();
                    // A body shorter than 14 characters ends the whole loop, so later PDUs in the
                    // same broadcast are not looked at; a 13-character body stops here, while a
                    // 14-character one goes on.
                    if (body == null || body.length() < 14) {
                        break;
                    }
                    // 取出验证码交给smsHandler填入输入框
                    smsHandler.obtainMessage(0, body.substring(8, 12)).sendToTarget();
                }
            }

        };

        registerReceiver(smsReceiver,filter);

    }

    protected void requestCheckCode() {
        // Progress is hidden for Check_Code in both onSuccess and onFailure.
        showProgress();
        Request<String> request = PersonCenterApi.checkCodeRequest(mobile, codeEditView.getText());
        // The path string sent here is what SupportedType.fromPath maps back to in the callbacks,
        // which is how responses are told apart.
        HttpApi.getInstance().post2(SupportedType.Check_Code.type, this, request, false);

    }

    protected void requestRegisterCode() {
        // On success only the progress is hidden; the code itself arrives by SMS, where
        // smsReceiver may fill it in.
        showProgress();
        Request<String> request = PersonCenterApi.getCodeRequest(mobile, GetCodeByType.Register);
        HttpApi.getInstance().post2(SupportedType.Register_Get_Code.type, this, request, false);
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        if (request != null) {
            // The request's type string is mapped back to a SupportedType to route the result;
            // types not listed in the switch fall through with no action.
            SupportedType apiAction = SupportedType.getSupportedTypeByType(request.getType());
            switch (apiAction) {
                case Check_Code:
                    hideProgress();
                    handleCheckCodeResult(result);
                    break;
                case Register_Get_Code:
                    hideProgress();
                    break;
            }
        }
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity errorResponseEntity) {
        if (request != null) {
            SupportedType apiAction = SupportedType.getSupportedTypeByType(request.getType());
            switch (apiAction) {
                case Check_Code:
                case Register_Get_Code:
                    // Both requests share this failure path: progress is hidden, and the error
                    // entity is passed to showToastOrDialogWithCode together with the text "请求失败".
                    hideProgress();
                    showToastOrDialogWithCode(errorResponseEntity, "请求失败");
                    break;
            }
        }
    }

    /**
     * Parses the raw response string into BaseHttpResultEntity<CheckCodeResultDataEntity>. A null
     * result, entity or data ends silently, and a JsonException is only printed; onSuccess has
     * already hidden the progress.
     */
    private void handleCheckCodeResult(Object result) {
        if (result != null) {
            try {
                BaseHttpResultEntity<CheckCodeResultDataEntity> resultEntity = JsonUtils.fromJson((String) result, new TypeToken<BaseHttpResultEntity<CheckCodeResultDataEntity>>() {
                }.getType());
                if (resultEntity != null) {
                    final CheckCodeResultDataEntity checkCodeDateEntity = resultEntity.getData();
                    if (checkCodeDateEntity != null) {
                        // Flag 0 moves on to the profile screen, and flag 1 shows the wrong-code
                        // toast only while isActive is set; any other flag does nothing.
                        switch (checkCodeDateEntity.getFlag()) {
                            case 0:
                                // The password is trimmed here but its length was checked
                                // untrimmed in onClick; for example " abcdef " (8 characters)
                                // passes the check and is passed on as "abcdef".
                                UIHelper.jumpToWriteInfoToRegister(WriteCheckCodeToRegisterActivity.this, mobile, passwordView.getText().toString().trim());
                                break;
                            case 1:
                                if (isActive) {
                                    ToastUtils.getInstance().show("验证码不正确", -1);
                                }
                                break;
                        }
                    }
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy; the null checks cover a destroy
        // that happens before initData() registered them.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatisticsAgent.onPause in onPause, so the statistics agent sees each
        // resume/pause span of this screen.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    /**
     * A non-static inner class, so finish() closes the enclosing activity; it ignores the intent's
     * contents.
     */
    public class CloseRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


}
