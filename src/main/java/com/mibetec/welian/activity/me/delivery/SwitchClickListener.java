/*
 * Maps a tab tap to one of the activity's page constants and moves the pager there.
 * PageChangeListener covers the reverse direction, from pager to tabs.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.view.ThreeBtnSwitchView;

/**
 * The three tabs of the investor center turn the pager to the matching page.
 */
class SwitchClickListener implements ThreeBtnSwitchView.OnTabClickListener {

    private final InvestorGetDeliveryActivity activity;

    SwitchClickListener(InvestorGetDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(ThreeBtnSwitchView.TabClickEvent clickEvent) {
        // There is no default case, so any other event leaves the pager where it is.
        switch (clickEvent) {
            case ClickOne:
                activity.viewPager.setCurrentItem(InvestorGetDeliveryActivity.PAGE_FIRST);
                break;
            case ClickTwo:
                activity.viewPager.setCurrentItem(InvestorGetDeliveryActivity.PAGE_SECOND);
                break;
            case ClickThree:
                activity.viewPager.setCurrentItem(InvestorGetDeliveryActivity.PAGE_THIRD);
                break;
        }
    }
}
