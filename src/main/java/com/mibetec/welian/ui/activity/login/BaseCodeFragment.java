/*
 * Drives every SMS-code page. It builds the phone, code and password rows, asks the server for a
 * code, runs the resend countdown, checks the inputs and sends them on, then acts on the server's
 * answer. Subclasses pick the case through getCodeType() and the row hooks, and the code type also
 * serves as the page type that filters country-list answers. A tap on the code button runs
 * requestCode and then startCountdown; a tap on submit runs submit, submitCode, and onSubmitted
 * once the server answers. The fragment is on EventBus from onCreate to onDestroy, and areaCode is
 * shared by both requests and by the country-list event.
 */
package com.mibetec.welian.ui.activity.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.ResponseInfo;
import com.common.threads.SingleThreadExecutor;
import com.common.timer.SimpleTimer;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.AccountDataSource;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.util.MobileUtils;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.eventbus.CloseEventBusEntity;
import com.pelroren.entity.eventbus.CodeChangeEvent;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * A page that proves a phone number with the code the server sends by SMS: the phone row (with
 * its area code), the code row with its resend countdown, and a second row for a password.
 * What the confirmed code does depends on getCodeType(): 1 register, 2 reset a forgotten
 * password, 3 change the phone number, 4 change the password, 5 bind a phone number to a WeChat
 * account; any other type calls onVerified().
 */
public abstract class BaseCodeFragment extends BaseMobileFragment implements View.OnClickListener {

    /**
     * These numbers are sent to the server with getCode and checkCode and also act as the page
     * type, so each subclass returns one of them, or another distinct number, from getCodeType().
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGET_PASSWORD = 2;
    public static final int TYPE_MODIFY_PHONE = 3;
    public static final int TYPE_MODIFY_PASSWORD = 4;
    public static final int TYPE_BIND_MOBILE = 5;

    /** Seconds before a new code may be asked for. */
    private static final int CODE_INTERVAL = 60;

    protected TextView titleText;
    protected TextView areaCodeText;
    protected EditText mobileEdit;
    protected EditText codeEdit;
    protected TextView getCodeButton;
    protected EditText passwordEdit;
    protected TextView submitButton;

    /**
     * Starts at 86 and stays 86 when hasAreaCodeRow() is false; checkMobile applies its
     * number-format check only when it is 86.
     */
    protected int areaCode = 86;
    /**
     * Null until the first code has been sent; onDestroy stops it so the countdown no longer
     * touches the views of a destroyed page.
     */
    private SimpleTimer codeTimer;
    /**
     * Protected so subclasses can send their own request from submitCode.
     */
    protected AccountDataSource accountApi = new AccountDataSource();

    protected abstract int getTitleResId();

    protected abstract int getCodeType();

    /** Hint of the password row. */
    protected int getHintResId() {
        return R.string.input_password_hint;
    }

    /** Whether the phone number is typed with its area code (false: the number is fixed). */
    protected boolean hasAreaCodeRow() {
        return true;
    }

    /** Whether the page asks for a password below the code. */
    protected boolean hasSecondRow() {
        return true;
    }

    /** Whether the password may stay empty. */
    protected boolean isPasswordOptional() {
        return false;
    }

    /** A fixed phone number (the logged-in user's), or null when the user types it. */
    protected String getMobile() {
        return null;
    }

    @Override
    protected int getPagerType() {
        // With the code type as page type, a country picked for the register page (type 1) is
        // ignored by a reset-password page (type 2).
        return getCodeType();
    }

    /** Called once the server accepted the code of a type this page does not handle itself. */
    public void onVerified() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread receive CodeChangeEvent; onDestroy undoes it so the
        // bus no longer holds the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (codeTimer != null) {
            codeTimer.stop();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_code, container, false);
        titleText = (TextView) rootView.findViewById(R.id.code_title);
        areaCodeText = (TextView) rootView.findViewById(R.id.area_code);
        mobileEdit = (EditText) rootView.findViewById(R.id.phone);
        codeEdit = (EditText) rootView.findViewById(R.id.code);
        getCodeButton = (TextView) rootView.findViewById(R.id.get_code);
        passwordEdit = (EditText) rootView.findViewById(R.id.password);
        submitButton = (TextView) rootView.findViewById(R.id.submit_button);

        titleText.setText(getTitleResId());
        passwordEdit.setHint(getHintResId());
        // The phone row gets a clear button, and the password row gets the button that switches
        // the password between hidden and shown.
        bindInputWatchers(mobileEdit, rootView.findViewById(R.id.clear_phone));
        bindClearButton(passwordEdit, (ImageView) rootView.findViewById(R.id.view_password_button));
        bindClickListener(areaCodeText);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        if (hasAreaCodeRow()) {
            // A stored area code of 0 counts as none saved, so the page falls back to 86.
            areaCode = PreferenceUtils.getAreaCode() != 0 ? PreferenceUtils.getAreaCode() : 86;
            areaCodeText.setText("+" + areaCode);
        } else {
            areaCodeText.setVisibility(View.GONE);
        }
        String mobile = getMobile();
        // A fixed number is shown but can't be edited, so both requests always use that number.
        if (mobile != null) {
            mobileEdit.setText(mobile);
            mobileEdit.setEnabled(false);
        }
        if (!hasSecondRow()) {
            rootView.findViewById(R.id.second_row).setVisibility(View.GONE);
        }
        return rootView;
    }

    public void onEventMainThread(CodeChangeEvent event) {
        // Only events for this page's type are taken, so code pages open at the same time don't
        // overwrite each other's area code.
        if (event.type == getPagerType()) {
            areaCode = event.country.number;
            areaCodeText.setText("+" + areaCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                requestCode();
                break;
            case R.id.submit_button:
                submit();
                break;
        }
    }

    /** Checks the phone number; a bad one shows its message and gives false. */
    private boolean checkMobile(String mobile) {
        // Example: with areaCode 86, an input that fails TextUtils.isMobile is refused; with
        // areaCode 1, any non-empty number passes, since the format check only runs for 86.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.input_phone_areacode);
            return false;
        } else if (areaCode == 86 && !TextUtils.isMobile(mobile)) {
            ToastUtils.showToast(R.string.regist_phone_error);
            return false;
        }
        return true;
    }

    private void requestCode() {
        String mobile = mobileEdit.getText().toString().trim();
        if (!checkMobile(mobile)) return;
        // The button is disabled before the request so repeated taps send nothing more. onError
        // enables it again, while after a success it stays disabled until the countdown ends.
        getCodeButton.setEnabled(false);
        accountApi.getCode(getCodeType(), areaCode, mobile, new NetCallback<ApiResponse<Object>>() {
            @Override
            public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<Object> response, ResponseInfo info) {
                ToastUtils.showToast(R.string.code_sent);
                startCountdown();
                return true;
            }

            @Override
            public void onError() {
                getCodeButton.setEnabled(true);
            }
        });
    }

    private void startCountdown() {
        // The timer gets 1000 ms and CODE_INTERVAL * 1000 = 60000 ms; onTick rewrites the label,
        // and onFinish enables the button and restores its normal text.
        codeTimer = SimpleTimer.newTimer(1000, CODE_INTERVAL * 1000, new SimpleTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: 42500 ms left gives 42 by integer division.
                getCodeButton.setText(getString(R.string.code_resend_after, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(R.string.get_code);
            }
        });
        codeTimer.start();
    }

    private void submit() {
        final String mobile = mobileEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String password = passwordEdit.getText().toString();
        if (!checkMobile(mobile)) return;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.input_code);
            return;
        }
        // The password is required only when its row is shown and the subclass hasn't made it
        // optional; pages without the second row, such as the bind page, pass this check with the
        // hidden field empty.
        if (hasSecondRow() && !isPasswordOptional() && TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.regist_password_error);
            return;
        }
        // The callback hides the loading dialog on both the response path and the error path.
        showLoadingDialog();
        NetCallback<ApiResponse<UserEntity>> callback = new NetCallback<ApiResponse<UserEntity>>() {
            @Override
            public boolean onResponse(int requestId, int statusCode, int responseNum, ApiResponse<UserEntity> response, ResponseInfo info) {
                hideLoadingDialog();
                // mobile is the trimmed number captured before the request, not a fresh read of
                // the field.
                onSubmitted(mobile, response);
                return true;
            }

            @Override
            public void onError() {
                hideLoadingDialog();
            }
        };
        submitCode(mobile, code, password, callback);
    }

    /**
     * Sends the confirmed code with what it is for.
     */
    protected void submitCode(String mobile, String code, String password, NetCallback<ApiResponse<UserEntity>> callback) {
        // In this class, type 5 falls to the default branch; BindMobileFragment overrides this
        // method to send its union id instead.
        switch (getCodeType()) {
            case TYPE_REGISTER:
                accountApi.register(areaCode, mobile, code, password, callback);
                break;
            case TYPE_FORGET_PASSWORD:
                accountApi.resetPassword(areaCode, mobile, code, password, callback);
                break;
            case TYPE_MODIFY_PHONE:
                accountApi.modifyMobile(areaCode, mobile, code, password, callback);
                break;
            case TYPE_MODIFY_PASSWORD:
                // Changing the password sends only the code and the new password, with no area
                // code or number.
                accountApi.modifyPassword(code, password, callback);
                break;
            default:
                accountApi.checkCode(getCodeType(), areaCode, mobile, code, callback);
                break;
        }
    }

    private void onSubmitted(String mobile, ApiResponse<UserEntity> response) {
        switch (getCodeType()) {
            case TYPE_REGISTER:
            // Binding a phone to a WeChat account returns a logged-in user just as registration
            // does, so both go through onRegistered.
            case TYPE_BIND_MOBILE:
                onRegistered(response);
                break;
            case TYPE_FORGET_PASSWORD:
                // The area code and number are stored as the login ones before the page closes.
                PreferenceUtils.setLoginAreaCode(areaCode);
                PreferenceUtils.setLoginMobile(mobile);
                ToastUtils.showToast(R.string.password_reset_success);
                baseActivity.finish();
                break;
            case TYPE_MODIFY_PHONE:
                final UserEntity user = MyApplication.getInstance().getUserDetail();
                // With no cached user, the local copy is left as it is, but the toast, the events
                // and finish() still run.
                if (user != null) {
                    user.mobile = MobileUtils.checkMobile(areaCode, mobile);
                    PreferenceUtils.setLoginMobile(user.mobile);
                    // The database write goes through SingleThreadExecutor instead of running
                    // inside the callback; user is final so the Runnable can capture it.
                    SingleThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UserDetailDao.addOrUpdateUser(user);
                        }
                    });
                }
                ToastUtils.showToast(R.string.phone_modify_success);
                // 帐号与安全显示新号码，换号流程的页面（CloseEventBusEntity 1）一并关闭
                EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(RevisePrivateInfoEventBusEntity.ReviseType.ReviseMobile, MobileUtils.checkMobile(areaCode, mobile)));
                EventBus.getDefault().post(new CloseEventBusEntity(1));
                baseActivity.finish();
                break;
            case TYPE_MODIFY_PASSWORD:
                ToastUtils.showToast(R.string.password_modify_success);
                baseActivity.finish();
                break;
            default:
                // Types not listed above, including any a subclass adds, end in onVerified(),
                // which does nothing unless it is overridden.
                onVerified();
                break;
        }
    }

    /** A new account is logged in at once, like a login by password, and asked to complete its profile. */
    private void onRegistered(ApiResponse<UserEntity> response) {
        final UserEntity user = response.data;
        // Without a session id or user data, nothing is stored and the page stays open with an
        // error toast.
        if (TextUtils.isEmpty(response.sessionId) || user == null) {
            ToastUtils.showToast(R.string.unknow_mistake);
            return;
        }
        // The session, uid, login number, cached user, chat token and user levels are all saved
        // before RongCloudManager.connect() is called.
        PreferenceUtils.setSessionId(response.sessionId);
        PreferenceUtils.setUid(user.uid);
        PreferenceUtils.setLoginAreaCode(areaCode);
        PreferenceUtils.setLoginMobile(user.mobile);
        MyApplication.getInstance().setUserDetail(user);
        PreferenceUtils.setRongToken(user.rongToken);
        PreferenceUtils.setUserLevels(user.userLevels);
        RongCloudManager.connect();
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UserDetailDao.addOrUpdateUser(user);
            }
        });
        // The main tabs open first, and the account-completion page is opened after them.
        MainTabsActivity.jumpToCurrentPage(baseActivity, false);
        MyApplication.jumpToAccountComplete(baseActivity);
    }
}
