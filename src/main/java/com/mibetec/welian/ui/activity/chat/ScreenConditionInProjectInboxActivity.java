package com.mibetec.welian.ui.activity.chat;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

/**
 * Filter screen opened by ProjectInboxListFragment.showScreenCondition with the full condition
 * list.
 */
public class ScreenConditionInProjectInboxActivity extends ScreenConditionBaseActivity {

    // The native method bodies are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{898, 899, 900, 901, 902});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void jumpToCurrentPage(Context context, ArrayList<ScreenCondition> allCondition){
        Intent intent = new Intent(context, ScreenConditionInProjectInboxActivity.class);
        // Uses the same extra key as ScreenConditionInInvestorFeedbackActivity.
        intent.putExtra("screenConditionInMessageResps", allCondition);
        // context must be an Activity. Any other Context throws here after the activity has
        // already been started.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.screen_in_from_bottom, R.anim.screen_in_no_translation);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Override
    public native int getPageCount();

    @Override
    public native Fragment createFragment(int position, ArrayList<ScreenCondition> allCondition);


    public native void onEventMainThread(ScreenConditionEvent event);
}
