/*
 * Answers the prompt to switch the event list to the located city. Confirm asks the presenter to
 * reload the list for the city captured at construction.
 */
package com.mibetec.welian.activity.discovery.activity;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.datasource.net.bean.CityEntity;

/**
 * "需要切换到...吗？": yes shows the located city's events.
 */
class SwitchCityConfirmListener implements OnYesOrNoDialogClickListener {
    private final ActivityListActivity activity;
    private final CityEntity city;

    SwitchCityConfirmListener(ActivityListActivity activity, CityEntity city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        // Cancel does nothing, so the list stays on its current city.
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.presenter.reviseCityToRefresh(city);
        }
    }
}
