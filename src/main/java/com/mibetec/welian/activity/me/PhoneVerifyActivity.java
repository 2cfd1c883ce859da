/*
 * Runs the phone verification page, which either verifies the current number or changes it,
 * depending on a PhoneOpreateType passed in the intent. PhoneVerifyPagePresenter is built from the
 * extras and fills the page through IPhoneVerifyPageView: button text, tip, phone number and code.
 * It also starts the resend countdown. Clicks pass the trimmed texts of the inputs to the
 * presenter. The broadcast receiver registered in initData and the countdown timer are both
 * released in onDestroy.
 */
package com.mibetec.welian.activity.me;

import android.content.BroadcastReceiver;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.iview.ui.me.IPhoneVerifyPageView;
import com.mibetec.entity.presenter.ui.account.IPhoneVerifyPagePresenter;
import com.mibetec.entity.presenter.ui.account.impl.PhoneVerifyPagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.BroadcastUtils;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener, IPhoneVerifyPageView {

    private TopTitleView topTitle;
    //页面提示信息
    private TextView topTipText;
    //输入的手机号码
    private EditText phoneNumberEdit;
    //输入的验证码
    EditText verifyCodeEdit;
    //获取验证码按钮
    private Button getCodeButton;
    //验证/修改按钮
    private Button authButton;
    /**
     * Locks the get-code button for COUNTDOWN_MILLIS, updating its label once per second.
     */
    private ResendCountDownTimer countDownTimer;

    private IPhoneVerifyPagePresenter presenter;

    /**
     * Kept so that onDestroy can unregister the receiver that BroadcastUtils.register returned.
     */
    private BroadcastReceiver receiver;

    /**
     * 60000 ms, so the resend button stays locked for 60 seconds.
     */
    public static final int COUNTDOWN_MILLIS = 60000;

    public static final String EXTRA_PHONE_NUMBER = "phoneNumber";
    /**
     * Holds a PhoneOpreateType stored as a Serializable.
     */
    public static final String EXTRA_OPERATE_TYPE = "phoneOpreateType";

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_verify);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        topTipText = (TextView) findViewById(R.id.mVerifyPhoneTxt);
        phoneNumberEdit = (EditText) findViewById(R.id.mPhoneNumTxt);
        verifyCodeEdit = (EditText) findViewById(R.id.mVerifyNumExt);
        getCodeButton = (Button) findViewById(R.id.mBtainVerifyNumBtn);
        authButton = (Button) findViewById(R.id.mImmediatelyAuthBtn);

        getCodeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopTitle();

        countDownTimer = new ResendCountDownTimer(COUNTDOWN_MILLIS, 1000);

        String phoneNumber = null;
        // Auth applies when there are no extras, when the key is absent, or when its value is
        // null.
        PhoneOpreateType operateType = PhoneOpreateType.Auth;

        if (getIntent().getExtras() != null) {
            // The phone number stays null when the extra is absent.
            phoneNumber = (getIntent().getExtras().containsKey(EXTRA_PHONE_NUMBER) ? getIntent().getExtras().getString(EXTRA_PHONE_NUMBER) : null);
            operateType = (getIntent().getExtras().containsKey(EXTRA_OPERATE_TYPE) && (getIntent().getExtras().getSerializable(EXTRA_OPERATE_TYPE) != null) ? (PhoneOpreateType) getIntent().getExtras().getSerializable(EXTRA_OPERATE_TYPE) : operateType);
        }

        presenter = new PhoneVerifyPagePresenter(this, phoneNumber, operateType);
        // The presenter fills the page right after it is built, using the phone number and type
        // above.
        presenter.showPageInfo();

        // VerifyReceiverCallback is given this activity to act on what the receiver gets.
        receiver = BroadcastUtils.register(this, new VerifyReceiverCallback(this));
    }

    private void initTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(this.getString(R.string.setting), "", false);
        topTitle.bind(descriptor, new SettingTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtainVerifyNumBtn:
                //获取验证码
                presenter.clickToGetCode(phoneNumberEdit.getText().toString().trim());
                break;
            case R.id.mImmediatelyAuthBtn:
                //验证或修改
                presenter.clickToAuthOrRevise(phoneNumberEdit.getText().toString().trim(), verifyCodeEdit.getText().toString().trim());
                break;
            default:

                break;
        }
    }

    @Override
    public void setSureButtonText(String text) {
        authButton.setText(text);
    }

    @Override
    public void showTopTip(String tip) {
        topTipText.setText(tip);
    }

    @Override
    public void showTopTip(int type) {
        showTopTip(getString(type));
    }

    @Override
    public void showMobileNumber(String mobileNo) {
        phoneNumberEdit.setText(mobileNo);
    }

    @Override
    public void showVerifyCode(String code) {
        verifyCodeEdit.setText(code);
    }

    @Override
    public void startTimeCount() {
        countDownTimer.start();
    }

    /**
     * A non-static inner class, so it can change the outer activity's getCodeButton directly.
     */
    public class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets its valid background and the plain re-send
            // label and becomes clickable again.
            getCodeButton.setTextColor(getResources().getColor(R.color.white));
            getCodeButton.setBackgroundResource(R.drawable.btn_phone_verity_valid_bg);
            getCodeButton.setText(getString(R.string.re_send));
            getCodeButton.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setTextColor(getResources().getColor(R.color.white));
            getCodeButton.setBackgroundResource(R.drawable.btn_phone_verity_invalid_bg);

            // Integer division drops the fraction: with 59,400 ms left the label shows 59.
            getCodeButton.setText(getString(R.string.re_send) + "(" + millisUntilFinished / 1000 + ")");

            // The button is made unclickable on every tick, which keeps it disabled for the whole
            // countdown.
            getCodeButton.setClickable(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks that would otherwise touch the button after the activity
        // is destroyed. The null checks cover the case where initData never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPhoneVerifyResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPhoneVerifyPause(this);
    }

    /**
     * Chooses whether the page changes the phone number (Modify) or verifies it (Auth); it is read
     * from EXTRA_OPERATE_TYPE.
     */
    public enum PhoneOpreateType {
        //修改手机号码
        Modify,
        //认证
        Auth
    }
}
