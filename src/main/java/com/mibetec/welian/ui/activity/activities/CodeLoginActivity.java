/*
 * Opens a login confirmation page for a key read from a QR code. The static starter puts the key
 * into the intent, and onCreate passes it to a CodeLoginFragment placed in the container.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Hosts the scan-to-login confirmation for the key read from a QR code.
 */
public class CodeLoginActivity extends TitleToolBarActivity {
    public static final String KEY_EXTRA = "EXTRA_KEY";

    /**
     * Looked up by the tag "CodeLoginFragment", so a recreated activity reuses the fragment the
     * system restored instead of adding a second one.
     */
    CodeLoginFragment loginFragment;

    public static void jumpToCodeLogin(Context context, String loginKey) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra(KEY_EXTRA, loginKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitleText("扫码登录");
        loginFragment = (CodeLoginFragment) getSupportFragmentManager().findFragmentByTag("CodeLoginFragment");
        if (loginFragment == null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras at all, or no key under KEY_EXTRA, the fragment gets an empty key
            // rather than null.
            loginFragment = CodeLoginFragment.newInstance(bundle == null ? "" : bundle.getString(KEY_EXTRA, ""));
            getSupportFragmentManager().beginTransaction()
                    .add(net.sourceforge.zbar.android.CameraTest.R.id.container, loginFragment, "CodeLoginFragment")
                    .commitAllowingStateLoss();
        }
    }
}
