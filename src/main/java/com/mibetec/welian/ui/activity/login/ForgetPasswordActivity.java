/*
 * Hosts the reset-password code page. The fragment keeps the base class's phone, code and password
 * rows, labels the password as the new one, and uses type 2. A confirmed code therefore goes to
 * resetPassword, then the number is stored as the login one and the activity closes.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 忘记密码: a new password for the phone number, proved by the SMS code.
 */
public class ForgetPasswordActivity extends TitleToolBarActivity {

    /**
     * Needs no extras, because the user types the phone number on the page.
     */
    public static void jumpCurentPage(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.forget_password);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, ForgetPasswordFragment.newInstance(), "fragment")
                .commitAllowingStateLoss();
    }

    public static class ForgetPasswordFragment extends BaseCodeFragment {

        public static ForgetPasswordFragment newInstance() {
            return new ForgetPasswordFragment();
        }

        @Override
        protected int getTitleResId() {
            return R.string.forget_password;
        }

        @Override
        protected int getHintResId() {
            return R.string.new_password_hint;
        }

        @Override
        protected int getCodeType() {
            return TYPE_FORGET_PASSWORD;
        }
    }
}
