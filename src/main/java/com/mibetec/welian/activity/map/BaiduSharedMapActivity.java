/*
 * Shows a map for sharing a location in chat. On confirm it hands a location message built from
 * the current coordinates, address and a static map image URI to the location listener held by
 * RongConnectionHelper. onCreate creates the geocoder, takes coordinates from the intent or else
 * from saved state, wires the views and starts a location client. The first non-null fix is
 * reverse-geocoded, and the client is then stopped. Geocode results go to SharedMapGeoListener and
 * map touches to MapTouchListener, both built with this activity. onDestroy releases the location
 * client, geocoder and map view.
 */
package com.mibetec.welian.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.common.util.LogUtil;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.R;
import com.braberia.manager.RongConnectionHelper;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

public class BaiduSharedMapActivity extends Activity

        implements View.OnClickListener {
    private static final String TAG = BaiduSharedMapActivity.class
            .getSimpleName();
    /**
     * Extra and saved-state key; LONGITUDE_KEY pairs with it, and both must be present before
     * either is read.
     */
    public static final String LATITUDE_KEY = "Latitude";

    public static final String LONGITUDE_KEY = "Longitude";
    private MapView mapView;
    private LinearLayout leftLabel;
    private TextView centerLabel;
    /**
     * Default 0 unless the intent or saved state supplies both keys; used for the message and the
     * image centre on confirm.
     */
    double latitude;
    double longitude;
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new LocationListener();
    /**
     * Receives geocode results once onCreate attaches it to the geocoder.
     */
    OnGetGeoCoderResultListener geoListener = new SharedMapGeoListener(this);
    Button rightButton;
    BaiduMap baiduMap;
    /**
     * Passed to LocationMessage.obtain when the user confirms.
     */
    String address;
    GeoCoder geoCoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        // The geocoder and its listener are set up before the location client starts, since
        // LocationListener calls reverseGeoCode on it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
        Intent intent = getIntent();
        // Intent extras take precedence; saved state is consulted only when the intent lacks
        // either key.
        if (intent.hasExtra(LATITUDE_KEY)
                && intent.hasExtra(LONGITUDE_KEY)) {
            latitude = intent.getDoubleExtra(LATITUDE_KEY, 0);
            longitude = intent.getDoubleExtra(LONGITUDE_KEY, 0);
        } else {
            if (savedInstanceState != null
                    && savedInstanceState.containsKey(LATITUDE_KEY)
                    && savedInstanceState.containsKey(LONGITUDE_KEY)) {
                latitude = savedInstanceState.getDouble(LATITUDE_KEY, 0);
                longitude = savedInstanceState.getDouble(LONGITUDE_KEY, 0);
            }
        }

        leftLabel = (LinearLayout) findViewById(R.id.ll_left_label);
        centerLabel = (TextView) findViewById(R.id.tv_center_label);
        rightButton = (Button) findViewById(R.id.bt_right);
        mapView = (MapView) findViewById(R.id.bmapView);

        baiduMap = mapView.getMap();

        leftLabel.setOnClickListener(this);
        baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        rightButton.setText("确定");
        rightButton.setOnClickListener(this);
        centerLabel.setText(getString(R.string.map_name));

        locationClient = new LocationClient(getApplicationContext());
        // The listener is registered and options are set before startLocation, so the first fix
        // reaches LocationListener.
        locationClient.registerLocationListener(locationListener);
        setupLocationOption();
        startLocation();
    }

    private void setupLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // Scans would repeat every 5000 ms, but LocationListener stops the client after its first
        // non-null fix.
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(false);// 不需要手机机头的方向
        locationClient.setLocOption(option);
    }

    private void startLocation() {
        // 开启定位
        if (locationClient != null) {
            locationClient.start();
        }

        // requestLocation is issued only once start() reports the client started; otherwise a
        // debug line is logged and no fix is requested here.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            LogUtil.d("LocSDK3", "locClient is null or not started");
        }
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
        // 取消定位服务
        if (locationClient != null) {
            // Stops the client in case no non-null fix ever arrived to stop it; the geocoder and
            // map view are destroyed after.
            locationClient.stop();
        }
        geoCoder.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_label:
                finish();
                break;
            case R.id.bt_right:
                // Builds a 240*240 static map image URI at zoom 16 centred on
                // 'latitude,longitude'; e.g. 39.9 and 116.4 give the centre value '39.9,116.4'.
                Uri imageUrl = Uri.parse("http://apis.map.qq.com/ws/staticmap/v2")
                        .buildUpon()
                        .appendQueryParameter("size", "240*240")
                        .appendQueryParameter("key",
                                "YOUR_MAP_API_KEY")
                        .appendQueryParameter("zoom", "16")
                        .appendQueryParameter("center",
                                latitude + "," + longitude).build();
                LocationMessage message = LocationMessage.obtain(latitude,
                        longitude, address, imageUrl);
                // A non-null message goes to the shared listener's onSuccess, the helper's
                // location callback is cleared and the screen closes; a null one reports failure
                // and the screen stays open.
                if (message != null) {
                    RongConnectionHelper.getInstance().getListener()
                            .onSuccess(message);
                    RongConnectionHelper.getInstance().setLocationCallback(
                            (RongIM.LocationProvider.LocationCallback) null);
                    finish();
                } else {
                    RongConnectionHelper.getInstance().getListener()
                            .onFailure("定位失败");
                }

                break;
        }
    }

    /**
     * Only a non-null fix triggers a reverse-geocode lookup and stops the client; null results are
     * ignored and scanning continues. The fix's coordinates are not copied into latitude or
     * longitude here.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(location.getLatitude(), location
                                .getLongitude())));
                locationClient.stop();
            }

        }
    }

}
