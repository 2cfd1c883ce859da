/*
 * Two-page filter screen for investor feedback: page 0 lists the conditions and page 1 hosts the
 * option pickers. The conditions come in through the extra "screenConditionInMessageResps", which
 * the base activity reads. The screen is registered on the EventBus from onCreate to onDestroy and
 * switches pages on ScreenConditionEvent.
 */
package com.mibetec.welian.ui.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.pelroren.entity.eventbus.ScreenConditionEvent;

import java.util.ArrayList;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.pager.BasePager;

import de.greenrobot.event.EventBus;

public class ScreenConditionInInvestorFeedbackActivity extends ScreenConditionBaseActivity {

    public static void jumpToCurrentPage(Context context, ArrayList<ScreenCondition> allCondition){
        Intent intent = new Intent(context, ScreenConditionInInvestorFeedbackActivity.class);
        intent.putExtra("screenConditionInMessageResps", allCondition);
        // context must be an Activity, or the cast below throws. The transition is applied to the
        // caller right after the start, so the screen slides in from the bottom.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.screen_in_from_bottom, R.anim.screen_in_no_translation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position, ArrayList<ScreenCondition> allCondition) {
        BasePager fragment;
        // The page count is 2, so only positions 0 and 1 are requested; the default case repeats
        // position 0.
        switch (position){
            case 0:
                fragment = ScreenConditionDetailInFeedbackFragment.newInstance(allCondition);
                break;
            case 1:
                fragment = ScreenConditionOtherFragment.newInstance();
                break;
            default:
                fragment = ScreenConditionDetailInFeedbackFragment.newInstance(allCondition);
        }
        return fragment;
    }


    public void onEventMainThread(ScreenConditionEvent event){
        // Type 1 moves to the picker page. Type 2 comes from a pick and type 3 from the back arrow
        // in ScreenSingleListFragment, and both return to the list. Any other type leaves the page
        // as it is.
        switch (event.type){
            case 2:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 3:
                viewPager.setCurrentItem(0);
                break;
        }

    }
}
