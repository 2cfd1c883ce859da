/*
 * Sends each tab click of the delivery page's three-button switch to the presenter, in tab order:
 * first, second, then third. It keeps no state beyond the activity.
 */
package com.mibetec.welian.activity.me.delivery;

import com.mibetec.view.ThreeBtnSwitchView;

/**
 * The tabs of "my delivery" (no feedback, talked, not interested) go to the presenter, which
 * tells the page which list to show.
 */
class SwitchListener implements ThreeBtnSwitchView.OnTabClickListener {

    private final MyProjectDeliveryActivity activity;

    SwitchListener(MyProjectDeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(ThreeBtnSwitchView.TabClickEvent clickEvent) {
        // The presenter is read from the activity on every click, so it must be set before the
        // first tab is clicked. An event value without a case does nothing.
        switch (clickEvent) {
            case ClickOne:
                activity.presenter.clickUnFeedbackTab();
                break;
            case ClickTwo:
                activity.presenter.clickHasTalkTab();
                break;
            case ClickThree:
                activity.presenter.clickUninterestedTab();
                break;
        }
    }
}
