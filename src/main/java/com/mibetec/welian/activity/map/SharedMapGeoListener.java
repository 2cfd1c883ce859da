/*
 * Handles reverse geocoder results for BaiduSharedMapActivity; forward results are ignored. A
 * successful result writes its point's latitude and longitude and its address into the activity's
 * fields, so these hold the place to share. It then redraws the map: it clears the overlays, adds
 * the marker, opens a label with the address and animates the centre to the point. A null or
 * failed result changes nothing, so the previous place stays.
 */
package com.mibetec.welian.activity.map;

import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mibetec.welian.R;

/**
 * Reverse geocoder results of {@link BaiduSharedMapActivity}: the found place becomes the place to
 * share (its coordinates and address), is marked and labelled, and the map centres on it.
 */
class SharedMapGeoListener implements OnGetGeoCoderResultListener {
    private final BaiduSharedMapActivity activity;

    SharedMapGeoListener(BaiduSharedMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; this screen uses only reverse geocoding.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Returning before any write keeps latitude, longitude and address from the last
        // successful result.
        if (result == null || result.a != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        LatLng latLng = result.b();
        // The fields are written before drawing, and the label text is read back from
        // activity.address, so the shown address and the stored one are always the same string.
        activity.latitude = latLng.latitude;
        activity.longitude = latLng.longitude;
        activity.address = result.getAddress();
        // Clearing removes the previous marker, so only one place appears on the map.
        activity.baiduMap.clear();
        activity.baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)));
        TextView nameView = new TextView(activity.getApplicationContext());
        nameView.setText(activity.address);
        nameView.setBackgroundResource(R.drawable.bg_map_address);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);
        activity.baiduMap.showInfoWindow(new InfoWindow(nameView, latLng, -30));
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(latLng).build()));
    }
}
