/*
 * Event list view whose refresh and load-more results are List<ActivityDetailEntity>. It adds city
 * and date filters: location prompts, a city popup and a date popup.
 */
package com.mibetec.entity.iview.ui.activity;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;

import java.util.List;

public interface IActivityListPageView extends IBaseRefreshListView<List<ActivityDetailEntity>> {
    void showLocationDialog(CityEntity cityEntity);
    void showLocationCity(CityEntity cityEntity);
    void reviseCity(String city);
    /**
     * The located city and the selected city are passed separately from the full list, so the
     * popup receives both alongside all entries.
     */
    void showCityPopupWindow(List<CityEntity> cityEntityList,CityEntity locationCity, CityEntity selectedCity);
    void reviseDate(String date);
    void showDatePopupWindow();

}
