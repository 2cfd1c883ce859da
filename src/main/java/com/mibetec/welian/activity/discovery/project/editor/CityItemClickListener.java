/*
 * Forwards a city row click to the activity's presenter with all four AdapterView arguments
 * unchanged, so the presenter alone decides which city the position stands for.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.view.View;
import android.widget.AdapterView;

/**
 * A city of the city picker: handed to the presenter, which sends it back.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseCityByFirstLetterActivity activity;

    CityItemClickListener(ChooseCityByFirstLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.presenter.onItemClick(parent, view, position, id);
    }
}
