/*
 * Screen that shows the logged-in user's phone number in masked form and hosts a
 * PhoneNumCheckFragment for the check type the caller passes in. Callers in this document use 6
 * before binding a withdrawal account and 7 before setting the pay password again.
 */
package com.mibetec.welian.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class PhoneNumCheckActivity extends TitleToolBarActivity {
    PhoneNumCheckFragment checkFragment;
    int checkType;
    public static void jumpToCurrentPage(Context context, int checkType) {
        Intent intent = new Intent(context, PhoneNumCheckActivity.class);
        intent.putExtra("EXTRA_CHECK_TYPE", checkType);
        context.startActivity(intent);
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        // A missing extra yields 0, and parseIntent accepts every value.
        checkType = intent.getIntExtra("EXTRA_CHECK_TYPE", 0);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_num_check);
        setTitle(R.string.phone_check_title);
        ((TextView) findViewById(R.id.phone_check_number)).setText(TextUtils.getSecurePhoneNum(MyApplication.getInstance().getUserDetail().mobile));
        // After a recreation the fragment manager already holds the fragment under this tag, so it
        // is reused rather than added a second time.
        checkFragment = (PhoneNumCheckFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (checkFragment == null) {
            checkFragment = PhoneNumCheckFragment.newInstance(checkType);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, checkFragment, "fragment")
                    .commitAllowingStateLoss();
        }

    }
}
