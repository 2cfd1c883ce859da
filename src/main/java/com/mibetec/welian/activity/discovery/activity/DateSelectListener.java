/*
 * Passes the date entry chosen in the date popup unchanged to the list presenter's
 * reviseDateToRefresh.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.entity.ActivityDateEntity;
import com.mibetec.popupwindow.DateListViewPopupWindow;

/**
 * A date picked in the date popup reloads the list for it.
 */
class DateSelectListener implements DateListViewPopupWindow.OnClickDateItemListener {
    private final ActivityListActivity activity;

    DateSelectListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickItem(ActivityDateEntity dateEntity) {
        activity.presenter.reviseDateToRefresh(dateEntity);
    }
}
