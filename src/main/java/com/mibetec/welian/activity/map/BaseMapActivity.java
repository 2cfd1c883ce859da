/*
 * Shows a map for a place given either as address plus city or as coordinates, and starts one
 * geocode or reverse-geocode lookup whose result goes to BaseMapGeoListener. onCreate picks the
 * input from intent extras and calls finish() when neither pair is present. It then starts the
 * lookup and wires the back label. The lifecycle methods forward to the map view and
 * StatisticsAgent, and onDestroy also releases the geocoder.
 */
package com.mibetec.welian.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.R;

public class BaseMapActivity extends Activity
        implements View.OnClickListener {
    /**
     * Keys are read in pairs: ADDRESS_KEY with CITY_KEY, and LATITUDE_KEY with LONGITUDE_KEY.
     */
    public static final String LATITUDE_KEY = "Latitude";

    public static final String LONGITUDE_KEY = "Longitude";
    public static final String ADDRESS_KEY = "Address";
    public static final String CITY_KEY = "City";
    private MapView mapView;
    private LinearLayout leftLabel;
    private TextView centerLabel;
    private double latitude;
    private double longitude;
    OnGetGeoCoderResultListener geoListener = new BaseMapGeoListener(this);
    BaiduMap baiduMap;
    String address;
    private String city;
    private GeoCoder geoCoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_map);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
        Intent intent = getIntent();
        // Address and city take precedence; when both are present, coordinate extras are ignored.
        if (intent.hasExtra(ADDRESS_KEY) && intent.hasExtra(CITY_KEY)) {
            address = intent.getStringExtra(ADDRESS_KEY);
            city = intent.getStringExtra(CITY_KEY);
        } else if (intent.hasExtra(LATITUDE_KEY) && intent.hasExtra(LONGITUDE_KEY)) {
            latitude = intent.getDoubleExtra(LATITUDE_KEY, 0);
            longitude = intent.getDoubleExtra(LONGITUDE_KEY, 0);
        } else {
            // finish() does not return from onCreate, so the rest of the method still runs; with
            // neither pair given, no lookup is started.
            finish();
        }

        // Reverse geocoding needs both coordinates above 0; e.g. 39.9 and 116.4 qualify, while the
        // default 0 or any negative value falls to the address branch.
        if (latitude > 0 && longitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        } else if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(city.trim()) &&
                !TextUtils.isEmpty(address) && !TextUtils.isEmpty(address.trim())) {
            // Forward geocoding needs city and address each non-empty after trimming; e.g. a city
            // of '  ' starts no lookup.
            geoCoder.geocode((new GeoCodeOption()).city(city)
                    .address(address));
        }
        leftLabel = (LinearLayout) findViewById(R.id.ll_left_label);
        centerLabel = (TextView) findViewById(R.id.tv_center_label);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        leftLabel.setOnClickListener(this);
        centerLabel.setText(getString(R.string.map_name));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The geocoder is destroyed before the map view, after super.onDestroy.
        geoCoder.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back label is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.ll_left_label:
                finish();
                break;

        }
    }


}
