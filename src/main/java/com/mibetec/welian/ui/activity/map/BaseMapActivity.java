/*
 * Gives map screens a Baidu map view and one geocoder listener that turns forward and reverse
 * geocode results into a marker, an address label and a centred map. Subclasses set city, address,
 * latitude and longitude, start a request on geoCoder and must supply centerMap. They can keep
 * each result through onPlaceFound and use the marker through onMarkerAdded. The label text
 * depends on the address field as it stands after onPlaceFound, so these hooks and the shared
 * fields work together.
 */
package com.mibetec.welian.ui.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.common.bean.ClientInfo;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Base for map screens. A geocode result clears the map, then calls onPlaceFound(LatLng, String),
 * adds a marker and an address label, and finally calls the subclass's centerMap(LatLng).
 */
public abstract class BaseMapActivity extends TitleToolBarActivity {

	protected MapView mapView;
	protected BaiduMap baiduMap;
	protected GeoCoder geoCoder;

	/**
	 * Shared with subclasses: the fields are filled before a request and may be overwritten by
	 * onPlaceFound when a result arrives.
	 */
	protected String city;
	protected String address;
	protected double latitude;
	protected double longitude;

	/**
	 * A single listener serves both request kinds; a null or failed result is dropped and the map
	 * is left unchanged.
	 */
	private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result != null && result.a == SearchResult.ERRORNO.NO_ERROR) {
				baiduMap.a();
				LatLng latLng = result.a();
				onPlaceFound(latLng, result.b());
				// The label uses the address field after onPlaceFound has run, not the result's
				// own text, so a subclass that does not store the result shows the address the
				// caller supplied.
				addMarker(latLng, address);
				addOverlay(latLng, address);
				centerMap(latLng);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null && result.a == SearchResult.ERRORNO.NO_ERROR) {
				baiduMap.a();
				LatLng latLng = result.b();
				onPlaceFound(latLng, result.a());
				// Read after onPlaceFound, which may keep the found address. The address passed in
				// wins. The geocoder's address is only used when none was given.
				String address = BaseMapActivity.this.address;
				if (TextUtils.isEmpty(address)) {
					address = result.a();
				}
				addMarker(latLng, address);
				addOverlay(latLng, address);
				centerMap(latLng);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base_map);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		setTitleText(getString(R.string.map_title));

		geoCoder = GeoCoder.newInstance();
		// The listener is registered here, so subclasses call super.onCreate before they send any
		// geocode request.
		geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
	}

	/**
	 * Empty by default; subclasses override it to keep the found point and address.
	 */
	protected void onPlaceFound(LatLng latLng, String address) {

	}

	/**
	 * The address argument is not used; the added overlay is cast to Marker and passed to
	 * onMarkerAdded.
	 */
	protected void addMarker(LatLng latLng, String address) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_map_marker);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
		// 在地图上添加Marker，并显示
		onMarkerAdded((Marker) baiduMap.addOverlay(option));

	}

	protected void addOverlay(LatLng latLng, String address) {
		// Built on the application context and drawn at alpha 0.3; maxEms of 10 wraps long
		// addresses onto more lines.
		TextView nameView = new TextView(getApplicationContext());
		nameView.setText(address);
		nameView.setBackgroundResource(R.drawable.bg_map_address);
		nameView.setGravity(Gravity.CENTER_HORIZONTAL);
		nameView.setTextColor(getResources().getColor(R.color.map_address_text));
		nameView.setAlpha(0.3f);
		nameView.setMaxEms(10);
		// The -30 offset is in dp and is scaled by screen density, so density 2.0 gives -60
		// pixels.
		InfoWindow textOverlay = new InfoWindow(nameView,
				latLng,
				(int) (-30 * ClientInfo.getInstance().density));
		baiduMap.showInfoWindow(textOverlay);
	}

	protected void onMarkerAdded(Marker overlay) {

	}

	/**
	 * Called last for each successful result, after the marker and label have been added.
	 */
	protected abstract void centerMap(LatLng latLng);

	@Override
	protected void onPause() {
		super.onPause();
		mapView.c();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.d();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		geoCoder.a();
		mapView.b();
	}

}
