/*
 * Shows the phone-and-password login form, fills it from saved preferences, and passes the typed
 * values to MobileLoginPresenter when the user taps the login button or presses the keyboard's
 * done or go key. createContentView inflates the layout, bindViews wires the clicks, and
 * initListeners builds the presenter and prefills the area code and number; onResume then moves
 * the focus. The areaCode field starts at 86. Preferences replace it, and later a CodeChangeEvent
 * of type 2 on EventBus can replace it again. Every login sends it.
 */
package com.mibetec.welian.ui.activity.login;

import a.does.not.Exists2;

import de.greenrobot.event.EventBus;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.presenter.biz.account.MobileLoginPresenter;
import com.mibetec.welian.statistics.youmeng.RegisterCalculate;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.entity.eventbus.CodeChangeEvent;

import net.sourceforge.zbar.android.CameraTest.R;

/**
 * 手机登录
 */
public class MobileLoginFragment extends BaseMobileFragment implements View.OnClickListener {

    private TextView areaCodeText;
    private EditText mobileEditText;
    private ImageView clearMobileButton;
    private EditText passwordEdit;
    private ImageView showPasswordButton;
    private TextView forgetPasswordText;
    private TextView loginButton;
    private ImageView passwordHintIcon;

    /**
     * Default country calling code. initListeners overwrites it from preferences, and
     * onEventMainThread overwrites it when the user picks another country.
     */
    private int areaCode = 86;
    private MobileLoginPresenter presenter;

    public static MobileLoginFragment newInstance() {
        return new MobileLoginFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mobile_login, container, false);
        bindViews(rootView);
        initListeners();
        return rootView;
    }

    @Override
    protected int getPagerType() {
        // The same value 2 is the only CodeChangeEvent type that onEventMainThread acts on.
        return 2;// 登录类型
    }

    private void bindViews(View rootView) {
        areaCodeText = (TextView) rootView.findViewById(R.id.area_code);
        mobileEditText = (EditText) rootView.findViewById(R.id.phone);
        clearMobileButton = (ImageView) rootView.findViewById(R.id.clear_phone);
        passwordEdit = (EditText) rootView.findViewById(R.id.password);
        showPasswordButton = (ImageView) rootView.findViewById(R.id.view_password_button);
        forgetPasswordText = (TextView) rootView.findViewById(R.id.forget_password);
        loginButton = (TextView) rootView.findViewById(R.id.login_button);
        passwordHintIcon = (ImageView) rootView.findViewById(R.id.password_icon);

        // Only these two views route to onClick here; the area code view is handed to
        // bindClickListener in initListeners instead.
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);

        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            static {
                fixHelper.fixfunchotfix(new int[]{1989, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done key logs in like the button.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    // Calling onClick with the login button runs the same presenter.login path,
                    // including the analytics call; returning true marks the action as consumed.
                    onClick(loginButton);
                    return true;
                }
                return false;
            }
        });
    }

    private void initListeners() {
        // The presenter must exist before any click can reach onClick, so it is built here while
        // the view is created.
        presenter = new MobileLoginPresenter(this);
        bindInputWatchers(mobileEditText, clearMobileButton);
        bindInputWatchers(passwordEdit, passwordHintIcon);
        bindClearButton(passwordEdit, showPasswordButton);
        bindClickListener(areaCodeText);

        // 设置区域码，手机号码
        areaCode = PreferenceUtils.getAreaCode() != 0 ? PreferenceUtils.getAreaCode() : 86;
        // A stored area code of 0 counts as unset and falls back to 86; with 44 stored, the label
        // reads "+44" and logins send 44.
        areaCodeText.setText("+" + areaCode);
        String mobile = PreferenceUtils.getLoginMobile();
        // An empty or missing saved number leaves the field blank, and onResume then puts the
        // focus on the phone field.
        if (!TextUtils.isEmpty(mobile)) {
            mobileEditText.setText(mobile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The password hint icon starts hidden each time the page resumes.
        passwordHintIcon.setVisibility(View.INVISIBLE);
        // The focus request waits 100 ms on a Handler for the main thread; isAdded stops it from
        // touching views if the fragment has been detached in the meantime.
        new Handler().postDelayed(new Runnable() {
            static {
                fixHelper.fixfunchotfix(new int[]{1718, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            @Override
            public void run() {
                // The cursor goes to the first empty field: the phone, else the password.
                if (!isAdded()) return;
                if (TextUtils.isEmpty(mobileEditText.getText())) {
                    mobileEditText.requestFocus();
                } else {
                    passwordEdit.requestFocus();
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password:// 忘记密码
                ForgetPasswordActivity.jumpCurentPage(getContext());
                RegisterCalculate.forget_pwd_click();
                break;

            case R.id.login_button:// 登录按钮
                // No check is made here: empty fields reach the presenter as empty strings, and
                // the analytics event below is logged whatever the login outcome.
                presenter.login(baseActivity, mobileEditText.getText().toString(),
                        passwordEdit.getText().toString(), areaCode);
                RegisterCalculate.login_phone_commit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so country events arrive for the
        // fragment's whole life, including after its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CodeChangeEvent event) {
        // SelectCountryFragment copies the type it was opened with into the event, so picks made
        // for other pages are ignored here; with a country number of 1, the label becomes "+1" and
        // the next login sends 1.
        if (event.type == 2) {
            areaCodeText.setText("+" + event.country.number);
            areaCode = event.country.number;
        }
    }
}
