/*
 * Stand-in for Baidu's location client (com.baidu.location.LocationClient). The device's
 * position is what a test or the start sets with setDeviceLocation; with none set, a request
 * answers a failed location (type 167). Listeners hear it on the calling thread.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation deviceLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    /** The position set for the run, or null (read by the geocoder stand-in). */
    public static BDLocation getDeviceLocation() {
        return deviceLocation;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The options are ignored, so a scan span never repeats updates, and a location reaches
     * listeners only through start or requestLocation.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) return 1;
        BDLocation location = deviceLocation != null ? deviceLocation : new BDLocation();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        return 0;
    }
}
