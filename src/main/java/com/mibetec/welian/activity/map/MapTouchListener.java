/*
 * Hides the info-window label of BaiduSharedMapActivity's map as soon as a finger goes down on the
 * map.
 */
package com.mibetec.welian.activity.map;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Touching the map of {@link BaiduSharedMapActivity} hides the address label.
 */
class MapTouchListener implements BaiduMap.OnMapTouchListener {
    private final BaiduSharedMapActivity activity;

    MapTouchListener(BaiduSharedMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Only ACTION_DOWN acts, so the moves and lift of the same gesture do not call
        // hideInfoWindow again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.baiduMap.hideInfoWindow();
        }
    }
}
