/*
 * Hosts a code page that links a phone number to a WeChat union id. The union id travels from the
 * intent extra into the fragment arguments, and the fragment sends it with the phone, area code
 * and code through bindMobile. The server's answer goes through the base class as type 5, which
 * logs the user in the same way a registration does.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * A WeChat account the server doesn't know yet gets a phone number: once the SMS code is
 * confirmed, the phone and the WeChat account are one account, logged in.
 */
public class BindMobileActivity extends TitleToolBarActivity {

    public static void jumpCurrentPage(Context context, String unionid) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra("unionid", unionid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.bind_mobile);

        // When the activity is recreated, the fragment manager restores the fragment with its
        // arguments, so adding it again would put two pages in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, BindMobileFragment.newInstance(getIntent().getStringExtra("unionid")), "fragment")
                    .commitAllowingStateLoss();
        }
    }

    public static class BindMobileFragment extends BaseCodeFragment {

        public static BindMobileFragment newInstance(String unionid) {
            BindMobileFragment fragment = new BindMobileFragment();
            Bundle args = new Bundle();
            // Kept in the arguments so the union id is still there after the fragment is
            // recreated.
            args.putString("unionid", unionid);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getTitleResId() {
            return R.string.bind_mobile;
        }

        @Override
        protected int getCodeType() {
            return TYPE_BIND_MOBILE;
        }

        @Override
        protected boolean hasSecondRow() {
            // No password row, so submit checks only the number and the code.
            return false;
        }

        @Override
        protected void submitCode(String mobile, String code, String password, NetCallback<ApiResponse<UserEntity>> callback) {
            // Replaces the base switch entirely: the union id comes from the arguments, and the
            // empty password is not sent.
            accountApi.bindMobile(getArguments().getString("unionid"), areaCode, mobile, code, callback);
        }
    }
}
