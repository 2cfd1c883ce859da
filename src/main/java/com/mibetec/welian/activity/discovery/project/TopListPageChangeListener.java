/*
 * Keeps the week and month tabs in step with the pager when the user swipes instead of tapping a
 * tab.
 */
package com.mibetec.welian.activity.discovery.project;

import android.support.v4.view.ViewPager;

/**
 * Swiping between the week and month top projects: the matching tab is checked.
 */
class TopListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ProjectTopListActivity activity;

    TopListPageChangeListener(ProjectTopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the week list; any other position checks the month tab.
        if (position == 0) {
            activity.binding.rbWeek.setChecked(true);
        } else {
            activity.binding.rbMonth.setChecked(true);
        }
    }
}
