/*
 * Hosts PhoneNumberModifyFragment in the shared container layout under the modify-phone-number
 * title, and is opened through jumpCurrentPage.
 */
package com.mibetec.welian.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 修改手机号码 activity
 */
public class PhoneNumberModifyActivity  extends TitleToolBarActivity{

    /**
     * Uses the caller's context to start the activity with a plain intent and no extras.
     */
    public static void jumpCurrentPage(Context context){
        Intent intent = new Intent(context,PhoneNumberModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new PhoneNumberModifyFragment is built on a fresh onCreate and handed over with
        // R.id.container and the tag "fragment".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.modify_phone_number);

        // 添加对应的界面
        if (savedInstanceState == null) {
            // Skipped when savedInstanceState is present, because the fragment manager then
            // restores the fragment itself and a second add would stack two copies in the
            // container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PhoneNumberModifyFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
        
    }



}
