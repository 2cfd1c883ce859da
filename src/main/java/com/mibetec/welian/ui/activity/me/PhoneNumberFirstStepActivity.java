/*
 * First step of changing the phone number: three options each open the second step with a type of
 * 1, 2 or 3, which picks the verification fragment shown there. The screen listens on EventBus and
 * finishes on a CloseEventBusEntity of type 1, so it closes together with the second step.
 */
package com.mibetec.welian.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.R;
import com.pelroren.entity.eventbus.CloseEventBusEntity;

import de.greenrobot.event.EventBus;
import org.jalvedex.selfui.actionbar.ToolbarActivity;

/**
 * 帐号与安全
 */
public class PhoneNumberFirstStepActivity extends ToolbarActivity implements View.OnClickListener{

    public static void jumpToCurrentPage(Context con) {
        Intent intent = new Intent(con,PhoneNumberFirstStepActivity.class);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_change_first_step);

        setTitle(R.string.how_to_revise);
        findViewById(R.id.oldNumber).setOnClickListener(this);
        findViewById(R.id.newNumber).setOnClickListener(this);
        findViewById(R.id.noOtherNumber).setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // oldNumber maps to 1, newNumber to 2 and noOtherNumber to 3; the second step treats any
        // unknown type as 1.
        switch (v.getId()){
            case R.id.oldNumber:{
                PhoneNumberChangeSecondStepActivity.jumpToCurrentPage(this, 1);
                break;
            }
            case R.id.newNumber:{
                PhoneNumberChangeSecondStepActivity.jumpToCurrentPage(this,2);
                break;
            }
            case R.id.noOtherNumber:{
                PhoneNumberChangeSecondStepActivity.jumpToCurrentPage(this,3);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the close event reaches this screen
     * only while it exists.
     */
    public void onEventMainThread(CloseEventBusEntity event){
        if (event.type == 1)
            finish();
    }
}
