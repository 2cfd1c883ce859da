/*
 * Turns a tab tap into a page index on the activity, which swaps in the matching fragment.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.view.ThreeBtnSwitchView;

/**
 * The three tabs of "my activities" (joined, collected, created) show pages 0, 1 and 2.
 */
class MyActivitiesSwitchListener implements ThreeBtnSwitchView.OnTabClickListener {

    private final MyActivitiesActivity activity;

    MyActivitiesSwitchListener(MyActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(ThreeBtnSwitchView.TabClickEvent clickEvent) {
        // Each case maps in order; for example, ClickTwo shows page 1. With no default case, any
        // other event value is ignored.
        switch (clickEvent) {
            case ClickOne:
                activity.showFragment(0);
                break;
            case ClickTwo:
                activity.showFragment(1);
                break;
            case ClickThree:
                activity.showFragment(2);
                break;
        }
    }
}
