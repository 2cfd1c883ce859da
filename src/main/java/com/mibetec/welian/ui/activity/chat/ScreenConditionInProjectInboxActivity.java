/*
 * Project-inbox version of the two-page filter screen. Page 0 is a
 * ScreenConditionDetailInProjectInboxFragment holding the conditions, and page 1 is a
 * ScreenConditionOtherFragment that swaps in a picker. The caller opens it with jumpToCurrentPage,
 * which puts the list in the extra the base activity reads. From onCreate to onDestroy it is
 * registered on the EventBus, so it follows condition events only while it exists.
 */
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

public class ScreenConditionInProjectInboxActivity extends ScreenConditionBaseActivity {

    // The native method bodies are bound by the hotfix helper when the class loads.
    static {
        fixHelper.fixfunchotfix(new int[]{898, 899, 900, 901, 902});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * context must be an Activity, or the cast after the start throws. The slide-in from the
     * bottom is applied to the caller.
     */
    public static void jumpToCurrentPage(Context context, ArrayList<ScreenCondition> allCondition){
        Intent intent = new Intent(context, ScreenConditionInProjectInboxActivity.class);
        intent.putExtra("screenConditionInMessageResps", allCondition);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.screen_in_from_bottom, R.anim.screen_in_no_translation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate has built the pager, so the event handler finds
        // viewPager set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Page 0 lists the conditions, page 1 holds the option pickers. */
    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position, ArrayList<ScreenCondition> allCondition) {
        // Every position except 1 gives the list page.
        switch (position) {
            case 1:
                return ScreenConditionOtherFragment.newInstance();
            default:
                return ScreenConditionDetailInProjectInboxFragment.newInstance(allCondition);
        }
    }

    /**
     * A tapped condition (types 1, 4, 7) shows the pickers on page 1; a pick (types 2, 5, 8) or
     * going back (3) returns to the list.
     */
    public void onEventMainThread(ScreenConditionEvent event) {
        // ScreenConditionOtherFragment receives the same events and chooses the picker itself, so
        // this handler only moves the pager.
        switch (event.type) {
            case 1:
            case 4:
            case 7:
                viewPager.setCurrentItem(1);
                break;
            case 2:
            case 3:
            case 5:
            case 8:
                viewPager.setCurrentItem(0);
                break;
        }
    }
}
