/*
 * Second step of changing the phone number: shows one verification fragment chosen by the "type"
 * extra that the first step passes. It stays registered on EventBus until destroyed and finishes
 * on a CloseEventBusEntity of type 1, which also closes the first-step and account screens.
 */
package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import android.support.v4.app.Fragment;

import com.ali.fixHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.me.PhoneChangeLoginPasswordFragment;
import com.mibetec.welian.ui.fragment.me.PhoneChangeMessageVeryFragment;
import com.mibetec.welian.ui.fragment.me.PhoneChangePayPasswordFragment;
import com.pelroren.entity.eventbus.CloseEventBusEntity;

import de.greenrobot.event.EventBus;

import org.jalvedex.selfui.actionbar.ToolbarActivity;

/**
 * 帐号与安全
 */
public class PhoneNumberChangeSecondStepActivity extends ToolbarActivity{
    // hotfix setup for the native methods of this class
    static {
        fixHelper.fixfunchotfix(new int[]{2699, 2700, 2701});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * type is stored as the "type" extra and read back in onCreate.
     */
    public static void jumpToCurrentPage(Context con, int type) {
        Intent intent = new Intent(con,PhoneNumberChangeSecondStepActivity.class);
        intent.putExtra("type", type);
        con.startActivity(intent);
    }

    /**
     * Shows the check the first step chose: 1 a code sent to the old number, 2 the login
     * password, 3 the pay password.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.how_to_revise);
        // The fragment is created only on a fresh start; after recreation the restored one under
        // the "fragment" tag is kept, avoiding duplicates.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            Fragment fragment;
            // A missing extra defaults to 1, and any value other than 2 or 3 falls through to the
            // message verification fragment.
            switch (getIntent().getIntExtra("type", 1)) {
                case 2:
                    fragment = PhoneChangeLoginPasswordFragment.newInstance();
                    break;
                case 3:
                    fragment = PhoneChangePayPasswordFragment.newInstance();
                    break;
                default:
                    fragment = PhoneChangeMessageVeryFragment.newInstance();
                    break;
            }
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, at the cost of possibly losing this add.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "fragment").commitAllowingStateLoss();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen together with the other screens listening for the type 1 close event.
     */
    public void onEventMainThread(CloseEventBusEntity event) {
        if (event.type == 1)
            finish();
    }
}
