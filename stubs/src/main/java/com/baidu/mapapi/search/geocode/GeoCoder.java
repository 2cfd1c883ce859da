// Stand-in for the Baidu map SDK: the geocoder. There is no geocoding service: it answers from the
// places that the run or a test registers with addPlace (the location set with
// LocationClient.setLocation is one), and answers RESULT_NOT_FOUND for others. Results come on
// the main looper. a() is the obfuscated destroy. The position set with
// LocationClient.setDeviceLocation counts as a known place (its address string).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers come only from places registered with addPlace and from LocationClient's device
 * location, never from Baidu's online geocoding service that the real GeoCoder queries, and both
 * geocode and reverseGeoCode always return true.
 */
public class GeoCoder {
    private static final double NEAR = 0.01;
    private static final List<Object[]> places = new ArrayList<>();

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** Registers a place that geocoding knows. */
    public static synchronized void addPlace(String city, String address, double latitude, double longitude) {
        places.add(new Object[]{city == null ? "" : city, address == null ? "" : address, new LatLng(latitude, longitude)});
    }

    public static synchronized void clearPlaces() {
        places.clear();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * A forward query matches only an exact address, with a city that contains or is contained in
     * the query's city or no city given; when several match, the last one in the list wins.
     */
    public boolean geocode(GeoCodeOption option) {
        Object[] found = null;
        synchronized (GeoCoder.class) {
            List<Object[]> known = new ArrayList<>(places);
            BDLocation device = LocationClient.getDeviceLocation();
            if (device != null) {
                known.add(new Object[]{device.getCity() == null ? "" : device.getCity(), device.getAddrStr(), new LatLng(device.getLatitude(), device.getLongitude())});
            }
            for (Object[] p : known) {
                if (option.address != null && option.address.equals(p[1]) && (option.city == null || ((String) p[0]).contains(option.city) || option.city.contains((String) p[0]))) {
                    found = p;
                }
            }
        }
        final GeoCodeResult result = found == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.address)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, (LatLng) found[2], (String) found[1]);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * A reverse query takes the nearest known place within 0.01 degrees, measured as the larger of
     * the latitude and longitude differences; past that it answers RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        Object[] found = null;
        double best = NEAR;
        synchronized (GeoCoder.class) {
            List<Object[]> known = new ArrayList<>(places);
            BDLocation device = LocationClient.getDeviceLocation();
            if (device != null) {
                known.add(new Object[]{device.getCity(), device.getAddrStr(), new LatLng(device.getLatitude(), device.getLongitude())});
            }
            for (Object[] p : known) {
                LatLng l = (LatLng) p[2];
                double d = Math.max(Math.abs(l.latitude - at.latitude), Math.abs(l.longitude - at.longitude));
                if (d <= best) {
                    best = d;
                    found = p;
                }
            }
        }
        final ReverseGeoCodeResult result = found == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, at, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, at, (String) found[1]);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    r.run();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public void a() {
        destroy();
    }
}
