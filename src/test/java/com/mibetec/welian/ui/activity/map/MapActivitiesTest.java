/*
 * Checks the two Baidu map screens under Robolectric with a plain Application as the app class, so
 * the app's own start-up does not run. LocationClient.setDeviceLocation sets the fix a screen
 * receives and GeoCoder.addPlace registers an address for a city and coordinates; both are static,
 * and tearDown clears them. After building an activity the main looper is idled so that posted map
 * updates apply. The tests then read the marker, camera target, info window and result intent.
 */
package com.mibetec.welian.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.common.BaseApplication;
import com.mibetec.welian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The shared map shows where the device is; the show map finds a place by coordinates or address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapActivitiesTest {

    @Before
    public void setUp() {
        // With a plain Application, start-up does not set BaseApplication's statics, so they are
        // pointed at the Robolectric application for the code that reads them.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Both hold static state, so without this a fix or place from one test would reach the
        // next.
        LocationClient.setDeviceLocation(null);
        GeoCoder.clearPlaces();
    }

    /**
     * The loc type is set to GPS, as a fix from the device would carry; the city and address are
     * the ones the screens show and send.
     */
    private static BDLocation located(double lat, double lng, String city, String address) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setCity(city);
        location.setAddrStr(address);
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }

    /**
     * Each screen here keeps its map in the bmapView view.
     */
    private static BaiduMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void sharedMapShowsTheDeviceLocationAndSendsIt() {
        LocationClient.setDeviceLocation(located(31.23, 121.47, "上海", "上海市黄浦区人民大道"));
        SharedMapActivity activity = Robolectric.buildActivity(SharedMapActivity.class).setup().get();
        // Idling delivers the location callback and the map updates posted from it.
        ShadowLooper.idleMainLooper();

        BaiduMap map = map(activity);
        // The first overlay is the device marker; the camera target and the info window follow the
        // same fix.
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals(31.23, marker.getPosition().latitude, 1e-9);
        assertEquals(121.47, map.getMapStatus().target.longitude, 1e-9);
        assertEquals("上海市黄浦区人民大道", ((TextView) map.getInfoWindow().getView()).getText().toString());

        // Sending returns the address and coordinates as the activity result and finishes the
        // screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send_location));
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("上海市黄浦区人民大道", result.getStringExtra("Address"));
        assertEquals(31.23, result.getDoubleExtra("Latitude", 0), 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondPickedPlaceIsLabelledWithItsOwnAddress() {
        LocationClient.setDeviceLocation(located(31.23, 121.47, "上海", "上海市黄浦区人民大道"));
        GeoCoder.addPlace("上海", "上海市浦东新区世纪大道", 31.24, 121.51);
        SharedMapActivity activity = Robolectric.buildActivity(SharedMapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The listener's a is called with the coordinates of the second place added to GeoCoder.
        new SharedMapActivity.PlacePickListener(activity).a(new LatLng(31.24, 121.51));
        ShadowLooper.idleMainLooper();
        // The info window now shows the second place's address, not the device's.
        assertEquals("上海市浦东新区世纪大道", ((TextView) map(activity).getInfoWindow().getView()).getText().toString());
    }

    @Test
    public void sharedMapWithoutAFixShowsNothingAndSendsNothing() {
        // No device location was set, so no fix arrives.
        SharedMapActivity activity = Robolectric.buildActivity(SharedMapActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(map(activity).getOverlays().isEmpty());
        // With no fix there is nothing to send, so the screen stays open.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send_location));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void showMapFindsAPlaceByCoordinatesOrByCityAndAddress() {
        GeoCoder.addPlace("北京", "海淀区中关村大街1号", 39.98, 116.31);

        // Coordinates only: the shown address comes from the place registered at 39.98, 116.31.
        Intent byCoordinates = new Intent().putExtra("Latitude", 39.98).putExtra("Longitude", 116.31);
        ShowMapActivity first = Robolectric.buildActivity(ShowMapActivity.class, byCoordinates).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("海淀区中关村大街1号", ((TextView) map(first).getInfoWindow().getView()).getText().toString());
        // The camera is zoomed to exactly 18.
        assertEquals(18.0f, map(first).getMapStatus().zoom, 0f);

        // City and address only: the marker goes to the coordinates registered for that place.
        Intent byAddress = new Intent().putExtra("City", "北京").putExtra("Address", "海淀区中关村大街1号");
        ShowMapActivity second = Robolectric.buildActivity(ShowMapActivity.class, byAddress).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(116.31, ((Marker) map(second).getOverlays().get(0)).getPosition().longitude, 1e-9);

        // An unknown address finds nothing; too little to look for closes the screen.
        Intent unknown = new Intent().putExtra("City", "北京").putExtra("Address", "无此地址");
        ShowMapActivity third = Robolectric.buildActivity(ShowMapActivity.class, unknown).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(map(third).getInfoWindow());
        // An intent with neither coordinates nor an address finishes the screen during setup.
        ShowMapActivity fourth = Robolectric.buildActivity(ShowMapActivity.class, new Intent()).setup().get();
        assertTrue(fourth.isFinishing());
        assertNotNull(fourth);
    }
}
