/*
 * Pay password settings menu with two entries. The pay password entry opens the password screen
 * with type 1, where back leaves without confirmation. The phone check entry starts the type 7
 * check, which after verification opens the password screen with type 2.
 */
package com.mibetec.welian.ui.activity.wallet;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class WalletPayPasswordMainActivity extends TitleToolBarActivity implements View.OnClickListener {
    private RelativeLayout payPasswordItem;
    private RelativeLayout phoneCheckItem;
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, WalletPayPasswordMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_password_main);
        setTitle(R.string.pay_password_setting);
        payPasswordItem = (RelativeLayout) findViewById(R.id.pay_password_item);
        phoneCheckItem = (RelativeLayout) findViewById(R.id.phone_check_item);
        payPasswordItem.setOnClickListener(this);
        phoneCheckItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_password_item:
                // Type 1 is the plain setting flow.
                WalletInputPayPasswordActivity.jumpToCurrentPage(parentActivity,1);
                break;
            case R.id.phone_check_item:
                // Type 7 is the same route that the forgot-password actions on the other wallet
                // screens take.
                PhoneNumCheckActivity.jumpToCurrentPage(parentActivity,7);
                break;
        }
    }
}
