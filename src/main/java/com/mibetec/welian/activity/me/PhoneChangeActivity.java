/*
 * Provides one screen for changing either the phone number or the password, chosen by an int type
 * that start() places in the intent extras. The activity creates PhoneChangePresenterImpl and
 * hands it the extras. The presenter drives the screen through the IPhoneChangeView callbacks:
 * setting the title, hiding the input that does not apply to the type, resetting the code button
 * and asking to confirm a mobile binding. Button clicks are forwarded back to the presenter with
 * the raw texts of the inputs. In initData the presenter is created and given the extras before
 * the phone, password and code inputs are configured.
 */
package com.mibetec.welian.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditWithRightBtnTransDescriptor;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.dialog.YesOrNoDialogEntity;
import com.mibetec.entity.iview.ui.me.IPhoneChangeView;
import com.mibetec.entity.presenter.ui.me.IPhoneChangePresenter;
import com.mibetec.entity.presenter.ui.me.impl.PhoneChangePresenterImpl;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.dialog.YesOrNoDialog;
import com.common.util.NetworkUtils;
import com.mibetec.utility.PhoneNumberValidator;
import com.mibetec.view.ClearEditTextWithRightBtnTransparent;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.R;

public class PhoneChangeActivity extends BaseActivity implements View.OnClickListener, IPhoneChangeView {
    EditChooseTransparentView phoneView;
    private EditChooseTransparentView passwordView;
    ClearEditTextWithRightBtnTransparent codeEdit;
    View passwordNotArrivedView;
    Button commitButton;
    private TopTitleBothImgView topTitle;

    /**
     * Extra key whose value is TYPE_CHANGE_PHONE or TYPE_CHANGE_PASSWORD. The presenter reads it
     * back through getDataFromArgs.
     */
    public static final String EXTRA_TYPE_KEY = "EXTRA_TYPE";
    public static final int TYPE_CHANGE_PHONE = 1;
    public static final int TYPE_CHANGE_PASSWORD = 2;

    private Resources resources;
    IPhoneChangePresenter presenter;
    private TopTitleBothImgDescriptor topTitleDescriptor;
    private YesOrNoDialog bindMobileDialog;
    private YesOrNoDialogEntity bindMobileDialogEntity;

    public static void start(Context mContext, int type) {
        Intent mIntent = new Intent(mContext, PhoneChangeActivity.class);
        Bundle mBundle = new Bundle();
        // The int is stored as a boxed Serializable, so whatever reads it must use this same key.
        mBundle.putSerializable(EXTRA_TYPE_KEY, type);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_change);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleBothImgView) findViewById(R.id.mTopTitle);
        phoneView = (EditChooseTransparentView) findViewById(R.id.mTelephoneView);
        passwordView = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
        codeEdit = (ClearEditTextWithRightBtnTransparent) findViewById(R.id.mEditCode);
        passwordNotArrivedView = findViewById(R.id.mPasswordNotArrived);
        commitButton = (Button) findViewById(R.id.mCommitBtn);

        passwordNotArrivedView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        resources = getResources();
        presenter = new PhoneChangePresenterImpl(this);
        presenter.setContext(this);
        // If the activity is started without extras, getExtras() returns null and that null is
        // what the presenter receives.
        presenter.getDataFromArgs(getIntent().getExtras());

        initPhoneView();
        initPasswordView();
        initCodeView();
    }

    private void initCodeView() {
        // The descriptor attaches passwordNotArrivedView to the code field. That is the same view
        // whose click requests a code in onClick.
        ClearEditWithRightBtnTransDescriptor codeEditDescriptor = new ClearEditWithRightBtnTransDescriptor(R.drawable.login_code, passwordNotArrivedView, 50);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code field accepts digits only, at most four of them.
        codeEdit.setMaxLength(4);
        codeEdit.setDivilerColor(R.color.color_e5e5e5);
        codeEdit.setClearBtnText(getString(R.string.phone_verify_get_verify_num));
        codeEdit.setTextColor(R.color.black);
        codeEdit.setHint(getString(R.string.account_code_input_hint));
        codeEdit.setHintColor(R.color.color_999999);
        codeEdit.setClearBtnTextColor_default(R.color.color_04a6e9);
        codeEdit.setDescriptor(codeEditDescriptor);
        codeEdit.applyDescriptor();
        // Taps on the field's own button go to CodeSendClickListener, which holds this activity.
        codeEdit.setBtnClickListener(new CodeSendClickListener(this));
    }

    private void initPasswordView() {
        EditChooseViewDescriptor passwordViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_password, resources.getString(R.string.account_pwd_input_hint), true, R.color.color_e5e5e5);
        passwordView.setDescriptor(passwordViewDescriptor);
        passwordView.setRes_login_close_eye(R.drawable.login_eye_gray);
        passwordView.setRes_login_eye(R.drawable.login_close_eye_gray);
        // The text class combined with the password variation masks what is typed; the two eye
        // drawables set above serve the show/hide toggle.
        passwordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordView.applyDescriptor();
        passwordView.setHint(resources.getString(R.string.account_pwd_input_hint));
        passwordView.setTextColor(R.color.black);
        passwordView.setHintColor(R.color.color_999999);
    }

    private void initPhoneView() {
        EditChooseViewDescriptor phoneViewDescriptor = new EditChooseViewDescriptor(R.drawable.login_phone, resources.getString(R.string.account_phone_input_hint2), false, R.color.color_e5e5e5);
        phoneView.setDescriptor(phoneViewDescriptor);
        // The phone field opens a phone keypad and allows at most 11 characters.
        phoneView.setMaxLength(11);
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.applyDescriptor();
        phoneView.setHint(resources.getString(R.string.account_phone_input_hint2));
        phoneView.setTextColor(R.color.black);
        phoneView.setHintColor(R.color.color_999999);
    }

    @Override
    public void initTopTitleView(int titleId) {
        topTitleDescriptor = new TopTitleBothImgDescriptor(getString(titleId), R.drawable.navbar_left_blue, 0);
        // Back clicks are handled by TopTitleBackListener, which receives this activity.
        topTitle.initData(topTitleDescriptor, new TopTitleBackListener(this));
        topTitle.notifyDataSetChanged();
    }

    @Override
    public void showChangePhoneViews() {
        // Phone mode hides the password field and puts the cursor in the phone field.
        passwordView.setVisibility(View.GONE);
        phoneView.editText.requestFocus();
    }

    @Override
    public void showChangePwdViews() {
        // Password mode hides the phone field; the code and password fields stay visible.
        phoneView.setVisibility(View.GONE);
    }

    @Override
    public void showBindMobileDialog(String content, String mobileNo, String code) {
        bindMobileDialogEntity = new YesOrNoDialogEntity("", content, getString(R.string.cancel), mobileNo, 3);
        // The verification code is held by BindMobileConfirmListener, not by the activity, for use
        // when the dialog is confirmed.
        bindMobileDialog = new YesOrNoDialog(this, bindMobileDialogEntity, new BindMobileConfirmListener(this, code));
        bindMobileDialog.show();
    }

    @Override
    public void resetSendBtn() {
        // Ends the countdown running on the code field's button.
        codeEdit.finishCountdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCommitBtn:
                // All three texts are passed in both modes, including the text of the field that
                // is hidden; the presenter decides which ones it uses.
                presenter.clickSubmit(phoneView.getText(), codeEdit.getText(), passwordView.getText());
                break;
            case R.id.mPasswordNotArrived:
                // The checks run in order: network first, then, in phone mode only, an empty
                // number and then an invalid number. In password mode the phone checks are skipped
                // and the hidden phone field's text is sent as it stands.
                if (!NetworkUtils.isConnected(this)) {
                    showToast("");
                } else if (TYPE_CHANGE_PHONE == presenter.getType() && TextUtils.isEmpty(phoneView.getText())) {
                    showToast(R.string.account_phone_input_hint);
                } else if (TYPE_CHANGE_PHONE == presenter.getType() && !PhoneNumberValidator.isValid(phoneView.getText())) {
                    showToast(R.string.toaster_please_enter_right_mobile);
                } else {
                    // INVISIBLE hides the send view but keeps its space in the layout.
                    passwordNotArrivedView.setVisibility(View.INVISIBLE);
                    presenter.clickSendCode(phoneView.getText(), 1);
                }
                break;
            default:
                break;
        }
    }

}
