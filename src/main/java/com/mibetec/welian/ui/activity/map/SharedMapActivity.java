package com.mibetec.welian.ui.activity.map;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.ali.fixHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

import net.sourceforge.zbar.android.CameraTest.R;

/**
 * Picks a place to share: the map starts at the device's location, a tap moves the place, and the
 * send item hands it back to the caller.
 */
public class SharedMapActivity extends BaseMapActivity {

	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new SharedLocationListener();

	static {
		fixHelper.fixfunchotfix(new int[]{1444, 1445, 1446, 1447, 1448, 1449, 1450, 1451, 1452, 1453});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Location options: high accuracy, Baidu coordinates, with the address.
	 */
	private void setupLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(false);
		locationClient.setLocOption(option);
	}

	/**
	 * Starts the location client; the listener reverse-geocodes the first fix and stops it.
	 */
	private void startLocation() {
		if (locationClient != null) {
			locationClient.start();
		}
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	/**
	 * Centres the map on the place found.
	 */
	@Override
	protected void centerMap(LatLng latLng) {
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder()
						.target(latLng).a(18.0f).a());
		baiduMap.a(statusUpdate);
	}

	/**
	 * Keeps the place found as the one to send.
	 */
	@Override
	protected void onPlaceFound(LatLng latLng, String address) {
		latitude = latLng.latitude;
		longitude = latLng.longitude;
		this.address = address;
	}

	@Override
	protected void addMarker(LatLng latLng, String address) {
		super.addMarker(latLng, address);
	}

	/**
	 * Coordinates given by the caller are used until a fix arrives; none are needed.
	 */
	@Override
	protected boolean parseIntent(Intent intent) {
		latitude = intent.getDoubleExtra("Latitude", 0);
		longitude = intent.getDoubleExtra("Longitude", 0);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baiduMap.setOnMapClickListener(new PlacePickListener(this));
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
		locationClient = new LocationClient(getApplicationContext());
		// The listener is registered before start() so the first fix is delivered to it.
		locationClient.registerLocationListener(locationListener);
		setupLocationOption();
		startLocation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_send_location, Menu.NONE, R.string.map_send)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Send hands the place back to the caller: "Latitude", "Longitude" and "Address", then closes.
	 * Nothing is sent before a place is known.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_send_location) {
			if (TextUtils.isEmpty(address)) {
				return true;
			}
			Intent data = new Intent();
			data.putExtra("Latitude", latitude);
			data.putExtra("Longitude", longitude);
			data.putExtra("Address", address);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class SharedLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null and failed fixes are ignored. A real fix is reverse-geocoded, and the base class listener
			// draws the result.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
						new LatLng(location.getLatitude(), location.getLongitude())));
				locationClient.stop();
			}
		}

	}

	/**
	 * Map click listener holding the activity it was made for: a tap picks that place.
	 */
	static class PlacePickListener implements BaiduMap.OnMapClickListener
	{
	  final SharedMapActivity activity;

	  static
	  {
	    fixHelper.fixfunchotfix(new int[]{3463, 3464});
	    if (Build.VERSION.SDK_INT <= 0)
	    {
	      Exists2.class.toString();
	    }
	  }

	  PlacePickListener(SharedMapActivity activity)
	  {
	    this.activity = activity;
	  }

	  /**
	   * A tap picks the place under it.
	   */
	  @Override
	  public void a(LatLng latLng)
	  {
	    activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	  }

	  /**
	   * A tapped point of interest is picked like any other place.
	   */
	  @Override
	  public boolean a(MapPoi poi)
	  {
	    a(poi.getPosition());
	    return false;
	  }
	}

	/**
	 * Map touch listener tied to one activity.
	 */
	static class MapTouchListener implements BaiduMap.OnMapTouchListener
	{
	  final SharedMapActivity activity;

	  static
	  {
	    fixHelper.fixfunchotfix(new int[]{2382, 1});
	    if (Build.VERSION.SDK_INT <= 0)
	    {
	      Exists2.class.toString();
	    }
	  }

	  MapTouchListener(SharedMapActivity activity)
	  {
	    this.activity = activity;
	  }

	  /**
	   * Touching the map hides the address label until a place is picked again.
	   */
	  @Override
	  public void a(MotionEvent event)
	  {
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
	    {
	      activity.baiduMap.hideInfoWindow();
	    }
	  }
	}

}
