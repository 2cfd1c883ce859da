/*
 * Returns the picked place from the city picker. Province id and name always come from
 * activity.city. The city part comes from the clicked row's item when it is a CityEntity, and from
 * activity.city again otherwise. RESULT_OK is then set and the page finishes.
 */
package com.mibetec.welian.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.CityEntity;

/**
 * A row of the city picker: the header ("all") picks the whole province, a city row picks that
 * city; both return the province and the city ("provinceId", "provinceName", "cityId", "cityName").
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final ChooseCityActivity activity;

    CityItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any row whose item is not a CityEntity, such as a header, makes city the same object as
        // activity.city, so provinceId equals cityId and provinceName equals cityName in the
        // result.
        CityEntity city = item instanceof CityEntity ? (CityEntity) item : activity.city;
        Intent intent = new Intent();
        intent.putExtra("provinceId", activity.city.getCityId());
        intent.putExtra("provinceName", activity.city.getCityName());
        intent.putExtra("cityId", city.getCityId());
        intent.putExtra("cityName", city.getCityName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
