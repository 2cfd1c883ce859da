/*
 * Forwards a click on the located-city header to the presenter's clickGPSLayout. The clicked view
 * is not passed on.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;

/**
 * The located city at the top of the city picker: handed to the presenter, which sends it back.
 */
class GpsHeaderClickListener implements View.OnClickListener {
    private final ChooseCityByFirstLetterActivity activity;

    GpsHeaderClickListener(ChooseCityByFirstLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.clickGPSLayout();
    }
}
