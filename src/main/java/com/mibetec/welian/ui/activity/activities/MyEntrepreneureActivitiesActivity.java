/*
 * Hosts three MyEntrepreneureActivityFragment pages in the tab layout of BaseTabLayoutActivity and
 * opens at the tab passed in the intent.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.BaseTabLayoutActivity;
import com.mibetec.welian.ui.fragment.activity.MyEntrepreneureActivityFragment;

import org.jalvedex.selfui.pager.BasePager;

/**
 * The user's own activities in three tabs: 0 signed up, 1 collected, 2 created.
 */
public class MyEntrepreneureActivitiesActivity extends BaseTabLayoutActivity {

    public static void jumpToCurrentPage(Context context, int tabIndex) {
        Intent intent = new Intent(context, MyEntrepreneureActivitiesActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的活动");
        // The tab index comes from jumpToCurrentPage and defaults to 0. It indexes the pagers, so
        // it must stay within 0 to 2.
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    protected BasePager[] createPagers() {
        // Pagers and titles are matched by position, so both arrays must keep the same length and
        // order.
        return new BasePager[]{MyEntrepreneureActivityFragment.newJoinFragment(),
                MyEntrepreneureActivityFragment.newCollectionFragment(),
                MyEntrepreneureActivityFragment.newCreatedFragment()};
    }

    @Override
    protected String[] createTitles() {
        return new String[]{"我报名的", "我收藏的", "我发起的"};
    }
}
