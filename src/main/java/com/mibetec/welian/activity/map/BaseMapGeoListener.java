/*
 * Receives forward and reverse geocoder results for BaseMapActivity and draws them on its Baidu
 * map. Both callbacks drop a null result or one whose a field is not NO_ERROR. Otherwise they pass
 * a point and an address to show, which clears the map, adds the marker, opens a text label at the
 * point and animates the map to centre on it. The forward result always uses the activity's
 * address text; the reverse result uses that text only when it is not empty.
 */
package com.mibetec.welian.activity.map;

import android.text.TextUtils;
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
 * Geocoder results of {@link BaseMapActivity}: the found place gets a marker, a label with the
 * address, and the map centres on it. Failed searches leave the map as it is.
 */
class BaseMapGeoListener implements OnGetGeoCoderResultListener {
    private final BaseMapActivity activity;

    BaseMapGeoListener(BaseMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.a != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // A forward search labels the point with activity.address exactly as the activity holds
        // it.
        show(result.a(), activity.address);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.a != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        String address = activity.address;
        // Example: with activity.address null or "", the label falls back to the reverse result's
        // getAddress(); a non-empty address always wins over the looked-up one.
        if (TextUtils.isEmpty(address)) {
            address = result.getAddress();
        }
        show(result.b(), address);
    }

    private void show(LatLng latLng, String address) {
        // Clearing first means repeated results never pile up markers; only the latest place is
        // drawn.
        activity.baiduMap.clear();
        activity.baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)));
        TextView nameView = new TextView(activity.getApplicationContext());
        nameView.setText(address);
        nameView.setBackgroundResource(R.drawable.bg_map_address);
        nameView.setGravity(Gravity.CENTER_HORIZONTAL);
        activity.baiduMap.showInfoWindow(new InfoWindow(nameView, latLng, -30));
        // Only the target is set in the new status, and the move is animated rather than a jump.
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(latLng).build()));
    }
}
