/*
 * A left click on the city picker's title bar finishes it and uncovers the page below; other
 * clicks do nothing.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the city picker: back returns to the provinces.
 */
class CityTitleListener implements OnTopTitleClickListener {

    private final ChooseCityActivity activity;

    CityTitleListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        if (clickType == TopTitleDescriptor.TopTitleClickType.LEFT) {
            // No result is set, so the page that opened the picker gets no city back from this
            // path.
            activity.finish();
        }
    }
}
