package com.mibetec.welian.ui.activity.me;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.pelroren.entity.eventbus.CloseEventBusEntity;

import org.jalvedex.selfui.actionbar.ToolbarActivity;

/**
 * 帐号与安全
 */
public class PhoneNumberChangeSecondStepActivity extends ToolbarActivity{
    // hotfix setup for the native methods of this class
    static {
        // A static block runs when the class is initialized, before onCreate or any other method
        // here can execute.
        fixHelper.fixfunchotfix(new int[]{2699, 2700, 2701});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * PhoneNumberFirstStepActivity passes type 1, 2 or 3, one for each option it offers.
     */
    public static void jumpToCurrentPage(Context con, int type) {
        Intent intent = new Intent(con,PhoneNumberChangeSecondStepActivity.class);
        intent.putExtra("type", type);
        con.startActivity(intent);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    public native void onEventMainThread(CloseEventBusEntity event);
}
