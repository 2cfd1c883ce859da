/*
 * Sets a new password. The typed password is checked for 6 to 18 characters, encrypted with
 * CryptoUtils, and posted to "/register/chanagepassword" with the token from the launching intent
 * attached as the request's session id. The response goes to a ChangePasswordCallback built with
 * this activity, not to the activity itself.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.itf.OnTopTitleClickListener;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.EditChooseViewDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.utility.CryptoUtils;
import com.mibetec.utility.ToastUtils;
import com.mibetec.view.EditChooseTransparentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.HttpApi;

public class WriteNewPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The intent extra key for the token. A missing key leaves token null, and that null is still
     * set as the session id.
     */
    public static final String TOKEN_KEY = "token";
    private TopTitleView topTitleView;
    private EditChooseTransparentView passwordView;
    private Button nextButton;
    private String token;


    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_write_new_password);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        passwordView = (EditChooseTransparentView) findViewById(R.id.mPasswordView);
        // nextButton is the only view wired to onClick, which checks for its id.
        nextButton = (Button) findViewById(R.id.mNextBtn);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The token is read here in initData, and without extras the screen closes
        // before any view setup.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(TOKEN_KEY)) {
                token = getIntent().getExtras().getString(TOKEN_KEY);
            }
            setupTitleBar();
            setupPasswordView();
            // This hint is set after applyDescriptor in setupPasswordView, so it is the last hint
            // applied to the field.
            passwordView.setHint("请输入新的密码");
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordView.requestFocus();
        } else {
            finish();
        }
    }

    private void setupTitleBar() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getString(R.string.back), "新密码", false);
        topTitleView.bind(descriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mNextBtn:
                // Validation stops at the first failure: empty, then length outside 6 to 18
                // inclusive; for example, 5 or 19 characters show the length message, while 6 or
                // 18 go through.
                if (TextUtils.isEmpty(passwordView.getText())) {
                    ToastUtils.getInstance().show("请输入新密码", -1);
                } else if (passwordView.getText().length() < 6 || passwordView.getText().length() > 18) {
                    ToastUtils.getInstance().show("密码为6-18位字符，区分大小写", -1);
                } else {
                    requestPasswordChange(passwordView.getText());
                }
                break;
        }
    }

    protected void requestPasswordChange(String password) {
        showProgress();
        // The plain password is encrypted before the request is built; setSessionId then attaches
        // the token read from the intent.
        Request request = PersonCenterApi.changePasswordRequest(CryptoUtils.encrypt(password));
        request.setSessionId(token);
        // The activity does not implement LoadDataHandler, so the result is delivered to the
        // ChangePasswordCallback; the progress shown above is not hidden anywhere in this class.
        HttpApi.getInstance().post2("/register/chanagepassword", new ChangePasswordCallback(this), request, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatisticsAgent.onPause, so the statistics agent sees each resume/pause span
        // of this screen.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
