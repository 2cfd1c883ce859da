/*
 * Lists the cities of one province and returns the chosen one to the caller through setResult. The
 * province comes from the intent. Its cities are its own children, or, when it has none, the
 * children of the matching CityInfo turned into CityEntity rows. The province in city and the list
 * in cities are shared between loading and the click handler.
 */
package com.mibetec.welian.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.ui.adapter.ProvinceAdapter;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.map.CityInfo;

/**
 * The cities of one province (passed under "cityBean"); the chosen one goes back with its
 * province as "provinceId", "provinceName", "cityId" and "cityName".
 */
public class ChooseCityActivity extends TitleToolBarActivity implements AdapterView.OnItemClickListener {

    private ListView cityListView;
    private ProvinceAdapter cityAdapter;
    /**
     * The province passed in; its id and name go back with every result.
     */
    CityEntity city;
    private ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
    public static final String CITY_BEAN_KEY = "cityBean";

    public static void jumpToCurrentPage(Activity activity, int requestCode, CityEntity province) {
        Intent intent = new Intent(activity, ChooseCityActivity.class);
        // Put as a Parcelable so that onCreate can read it back with getParcelable.
        intent.putExtra(CITY_BEAN_KEY, (Parcelable) province);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        setTitleText("选择城市");
        cityListView = (ListView) findViewById(R.id.city_list);
        // Without a province extra there is nothing to list, so the screen closes straight away.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable(CITY_BEAN_KEY) != null) {
            city = (CityEntity) getIntent().getExtras().getParcelable(CITY_BEAN_KEY);
            loadCities(city);
        } else {
            finish();
        }
    }

    public void loadCities(CityEntity cityEntity) {
        // The province's children are its cities; one built without them comes with the list of
        // CityEntity children instead.
        cities.clear();
        // The list is cleared first so that loading again does not append to the previous list.
        if (cityEntity.children != null) {
            cities.addAll(cityEntity.children);
        } else {
            // Looks the province up by cityId; with no match or no children the list stays empty.
            CityInfo province = org.map.CityManager.getCityById(cityEntity.cityId);
            if (province != null && province.children != null) {
                for (CityInfo child : province.children) {
                    cities.add(new CityEntity(child));
                }
            }
        }
        cityAdapter = new ProvinceAdapter(this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        cityAdapter.setData(cities);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cities, the same list given to the adapter, so each row maps to its
        // city.
        CityEntity chosen = cities.get(position);
        Intent intent = new Intent();
        intent.putExtra("provinceId", city.cityId);
        intent.putExtra("provinceName", city.name);
        intent.putExtra("cityId", chosen.cityId);
        intent.putExtra("cityName", chosen.name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
