/*
 * Holds one location request at a time. onStartLocation stores the conversation's callback in the
 * single instance and opens the map activity; that activity later gets the callback through
 * getListener to report the chosen place.
 */
package com.braberia.manager;

import android.content.Context;
import android.content.Intent;

import com.mibetec.welian.activity.map.BaiduSharedMapActivity;

import io.rong.imkit.RongIM;

/**
 * The old version's RongCloud location provider: a location request from a conversation keeps its
 * callback here and opens the shared map, which answers the callback with the picked place.
 */
public class RongConnectionHelper implements RongIM.LocationProvider {
    /**
     * Created on the first getInstance call. That method is synchronized, so concurrent callers
     * get the same object.
     */
    private static RongConnectionHelper instance;
    /**
     * Only the latest request is kept; a new onStartLocation replaces a callback that has not been
     * answered.
     */
    private RongIM.LocationProvider.LocationCallback locationCallback;

    public static synchronized RongConnectionHelper getInstance() {
        if (instance == null) {
            instance = new RongConnectionHelper();
        }
        return instance;
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback callback) {
        setLocationCallback(callback);
        Intent intent = new Intent(context, BaiduSharedMapActivity.class);
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null until the first onStartLocation or setLocationCallback call.
     */
    public RongIM.LocationProvider.LocationCallback getListener() {
        return locationCallback;
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback callback) {
        locationCallback = callback;
    }
}
