/*
 * Shows a city picker: a ListView of cities with a header row for the GPS city and a SideBar
 * letter index beside it. A presenter built in initData fetches the data and calls back showList
 * and showGPSCity to fill the page. Taps on list items, on the header and on the title bar go to
 * listener objects bound to this activity. The left title label is passed in by start under the
 * titleLeftLabel key and read back in initTopTitle.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibetec.adapter.CityListAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.iview.ui.project.IChooseCityByFirstLetterView;
import com.mibetec.entity.presenter.ui.project.IChooseCityByFirstLetterPresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.welian.ui.view.SideBar;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.List;

public class ChooseCityByFirstLetterActivity extends BaseActivity implements IChooseCityByFirstLetterView {

    private TopTitleView topTitleView;

    ListView listView;

    CityListAdapter cityAdapter;

    private LinearLayout gpsHeaderLayout;

    IChooseCityByFirstLetterPresenter presenter;

    private TextView gpsCityText;

    private TextView dialogText;

    private SideBar sideBar;

    /**
     * The caller chooses the back-label text; it travels as an extra and is read only in
     * initTopTitle.
     */
    public static void start(Context context, String leftLabel) {
        Intent intent = new Intent(context, ChooseCityByFirstLetterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("titleLeftLabel", leftLabel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_choose_city_by_first_letter);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        listView = (ListView) findViewById(R.id.mListView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        // The index entries run GPS, 热门, A to Z, then #, which is 29 in all, and the side bar gets
        // them in this order.
        String[] stringArray = new String[]{"GPS", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        sideBar.setLetters(stringArray);
        sideBar.setTextView(dialogText);
        // The side bar shows the touched letter in dialogText; letter changes go to a listener
        // bound to this activity.
        sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));

        // The header is inflated without a parent and added before any adapter is set, which older
        // ListView versions require. It takes list position 0, so click positions are one higher
        // than adapter positions.
        gpsHeaderLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.title_choose_gps, null);
        gpsCityText = (TextView) gpsHeaderLayout.findViewById(R.id.mCity);
        listView.addHeaderView(gpsHeaderLayout);
    }

    @Override
    protected void initData() {
        initTopTitle();
        // The presenter must exist before getCityData runs here, and onDestroy relies on it being
        // set.
        presenter = new IChooseCityByFirstLetterPresenterImpl(this);
        listView.setOnItemClickListener(new CityItemClickListener(this));
        gpsHeaderLayout.setOnClickListener(new GpsHeaderClickListener(this));
        presenter.getCityData();
    }

    public void initTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getIntent().getStringExtra("titleLeftLabel"), "选择城市", null, true, true, false);
        topTitleView.bind(descriptor, new CityTopTitleClickListener(this));
        topTitleView.refresh();
    }

    @Override
    public void showList(List<CityEntity> cityList) {
        // A new adapter is made on every call, so a second call replaces the list rather than
        // adding to it.
        cityAdapter = new CityListAdapter(this);
        listView.setAdapter(cityAdapter);
        cityAdapter.setData(cityList, true);
    }

    @Override
    public void showGPSCity(String gpsCity) {
        gpsCityText.setText(gpsCity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's teardown runs after the activity's own onDestroy.
        presenter.onDestory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call is paired with StatisticsAgent.onPause so that each visible period is
        // reported.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
