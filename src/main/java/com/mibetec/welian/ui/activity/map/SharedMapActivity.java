package com.mibetec.welian.ui.activity.map;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ali.fixHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Most behaviour is declared native. The JVM binds those bodies at run time, and a call before
 * binding throws UnsatisfiedLinkError.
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

	private native void f();

	private native void g();

	@Override
	protected native void a(LatLng latLng);

	@Override
	protected native void a(LatLng latLng, String address);

	@Override
	protected native void b(LatLng latLng, String address);

	@Override
	protected native boolean c(Intent intent);

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	public native boolean onCreateOptionsMenu(Menu menu);

	@Override
	protected native void onDestroy();

	@Override
	public native boolean onOptionsItemSelected(MenuItem item);

	public class SharedLocationListener implements BDLocationListener {

		@Override
		public void a(BDLocation location) {
			// Null fixes are ignored. A real fix is reverse-geocoded, and the base class listener
			// draws the result.
			if (location != null) {
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
						new LatLng(location.d(), location.e())));
				locationClient.d();
			}
		}

	}

}
