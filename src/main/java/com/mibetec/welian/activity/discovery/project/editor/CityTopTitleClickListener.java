/*
 * Closes the city picker by finishing its activity when the title bar's left button is clicked.
 * Right and all other click types are ignored, so this bar never returns a city.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;

/**
 * Title bar of the city picker: the left button closes it.
 */
class CityTopTitleClickListener implements OnTopTitleClickListener {
    private final ChooseCityByFirstLetterActivity activity;

    CityTopTitleClickListener(ChooseCityByFirstLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType position) {
        if (position == TopTitleDescriptor.TopTitleClickType.LEFT) {
            activity.finish();
        }
    }
}
