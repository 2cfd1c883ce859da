/*
 * Account-and-security screen showing the user's phone number masked and offering routes to change
 * the number or the password. The user record comes from MyApplication; a ReviseMobile event
 * updates both the record and the displayed number. Like the phone-change step screens, it
 * finishes when a CloseEventBusEntity of type 1 is posted, so one post can close the whole chain.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.login.ModifyPasswordActivity;
import com.pelroren.entity.eventbus.CloseEventBusEntity;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import de.greenrobot.event.EventBus;
import org.jalvedex.selfui.actionbar.ToolbarActivity;

/**
 * 帐号与安全
 */
public class NumberAndSafeActivity extends ToolbarActivity {
    private TextView phoneText,passwordText;
    private UserEntity userInfo;
    public static void jumpToCurrentPage(Context con, UserEntity user) {
        Intent intent = new Intent(con,NumberAndSafeActivity.class);
        intent.putExtra("user", user);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);

        setTitle(R.string.account_and_safety);

        // The record shown is read from the application, not from the "user" extra that
        // jumpToCurrentPage attaches.
        userInfo = MyApplication.getInstance().getUserDetail();

        initViews();

        EventBus.getDefault().register(this);
    }

    private void initViews(){
        phoneText = (TextView) findViewById(R.id.phone);
        passwordText = (TextView) findViewById(R.id.password);

        // A missing user or mobile still goes through getSecurePhoneNum, with an empty string.
        if (userInfo!=null && userInfo.mobile!=null){
            phoneText.setText(TextUtils.getSecurePhoneNum(userInfo.mobile));
        } else {
            phoneText.setText(TextUtils.getSecurePhoneNum(""));
        }

        // The password row always shows the "not set" text.
        passwordText.setText(getString(R.string.not_set));
    }

    /**
     * The View parameter matches the signature Android requires for handlers named in a layout's
     * onClick attribute.
     */
    public void jumpToNumberChange(View v) {
        PhoneNumberFirstStepActivity.jumpToCurrentPage(parentActivity);
    }

    public void jumpToPasswordChange(View v) {
        ModifyPasswordActivity.jumpCurrentPage(this);
    }
    
    /**
     * Only ReviseMobile is handled; the new number replaces the cached mobile and is shown masked.
     */
    public void onEventMainThread(RevisePrivateInfoEventBusEntity event) {
        if (event!=null){
            switch (event.reviseType){
                case ReviseMobile: {
                    if (event.value!=null&&event.value instanceof String) {
                        userInfo.mobile = event.value.toString();
                        phoneText.setText(TextUtils.getSecurePhoneNum(userInfo.mobile));
                    }
                    break;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 is the close signal this screen shares with both phone-change steps; other types are
     * ignored.
     */
    public void onEventMainThread(CloseEventBusEntity event){
        if (event.type==1)
            finish();
    }
}
