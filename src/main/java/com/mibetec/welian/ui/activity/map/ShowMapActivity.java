/*
 * Shows one given place on the map. When the intent holds coordinates, they are reverse-geocoded;
 * otherwise the city and address are forward-geocoded. The base class listener then draws the
 * marker and label and calls centerMap here.
 */
package com.mibetec.welian.ui.activity.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.common.util.TextUtils;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ShowMapActivity extends BaseMapActivity {

	/**
	 * Parameters come in longitude-then-latitude order. The extra keys must match those read in
	 * parseIntent(Intent).
	 */
	public static void jumpToCurrentPage(CommonBaseActivity from, String address,
			String city, double longitude, double latitude) {

		Intent intent = new Intent(from, ShowMapActivity.class);
		intent.putExtra("Address", address);
		intent.putExtra("City", city);
		intent.putExtra("Latitude", latitude);
		intent.putExtra("Longitude", longitude);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on parseIntent having filled the fields by the time super.onCreate returns.
		// Coordinates win, and the default 0 counts as absent, so both values must be positive.
		if (latitude > 0 && longitude > 0) {
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
					new LatLng(latitude, longitude)));
		} else if (!com.common.util.TextUtils.isEmpty(city)
				&& !com.common.util.TextUtils.isEmpty(address)) {
			// The label for this result shows the address from the intent, because onPlaceFound is
			// not overridden here.
			geoCoder.geocode(new GeoCodeOption().a(city).b(
					address));
		}
	}

	@Override
	protected void centerMap(LatLng latLng) {
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder()
						.target(latLng).a(18.0f).a());
		baiduMap.a(statusUpdate);
	}

	@Override
	protected boolean parseIntent(Intent intent) {
		address = intent.getStringExtra("Address");
		city = intent.getStringExtra("City");
		latitude = intent.getDoubleExtra("Latitude", 0);
		longitude = intent.getDoubleExtra("Longitude", 0);
		// For example, latitude 30.2 and longitude 120.1 pass, and so does latitude 0 with both
		// city and address given; latitude 0 with no city fails.
		return (latitude > 0 && longitude > 0)
				|| (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(address));
	}

	@Override
	protected void onMarkerAdded(Marker overlay) {
	}

}
