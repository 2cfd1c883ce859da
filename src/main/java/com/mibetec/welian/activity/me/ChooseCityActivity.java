/*
 * Lists the cities for a chosen province entry. initData requires a CityEntity under CITY_BEAN_KEY
 * in the Intent; without one the screen closes at once. With one, the list gets a header row
 * labelled with R.string.all, and loadCities fills it from CityDao. Item clicks go to
 * CityItemClickListener and title clicks go to CityTitleListener.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.adapter.CityAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.db.CityDao;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.TitleListView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.List;

public class ChooseCityActivity extends BaseActivity {

    private TopTitleView titleView;
    private TitleListView cityListView;
    private CityAdapter cityAdapter;
    CityEntity city;
    public static final String CITY_BEAN_KEY = "cityBean";

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_choose_city);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
        cityListView = (TitleListView) findViewById(R.id.mCityList);
    }

    @Override
    protected void initData() {
        // All three checks are needed: extras must exist, contain the key, and hold a non-null
        // value. Otherwise finish() runs and nothing is loaded.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(CITY_BEAN_KEY)
                && getIntent().getExtras().getSerializable(CITY_BEAN_KEY) != null) {
            city = (CityEntity) getIntent().getExtras().getSerializable(CITY_BEAN_KEY);

            // The header row is set and refreshed before the adapter is attached in loadCities.
            cityListView.setData(getString(R.string.all), new CityItemClickListener(this));
            cityListView.refresh();

            loadCities(city);
        } else {
            finish();
        }
    }

    @Override
    public void setupTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("选择省份", "选择城市", false);
        titleView.bind(descriptor, new CityTitleListener(this));
        titleView.refresh();
    }

    public void loadCities(CityEntity cityEntity) {
        CityDao dao = new CityDao(this);
        // Cities are looked up by the passed entity's cityId. A new adapter is created and
        // attached on every call, replacing any previous one.
        List<CityEntity> cities = dao.queryCities(cityEntity.cityId);

        cityAdapter = new CityAdapter(this);
        cityListView.setAdapter(cityAdapter);
        cityAdapter.setData(cities, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }
}
