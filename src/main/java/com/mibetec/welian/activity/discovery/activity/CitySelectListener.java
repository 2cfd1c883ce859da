/*
 * Passes the city chosen in the city popup unchanged to the list presenter's reviseCityToRefresh.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.popup.CityPopupWindow;
import com.mibetec.welian.datasource.net.bean.CityEntity;

/**
 * A city picked in the city popup reloads the list for it.
 */
class CitySelectListener implements CityPopupWindow.OnCitySelectListener {
    private final ActivityListActivity activity;

    CitySelectListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelect(CityEntity city) {
        activity.presenter.reviseCityToRefresh(city);
    }
}
