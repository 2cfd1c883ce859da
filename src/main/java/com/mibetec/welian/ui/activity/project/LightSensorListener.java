/*
 * Logs ambient light readings for ProjectConnectActivity. The activity registers this listener in
 * onCreate only when the device has a light sensor, and unregisters it in onDestroy.
 */
package com.mibetec.welian.ui.activity.project;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.common.util.LogUtil;

class LightSensorListener implements SensorEventListener {

    final ProjectConnectActivity activity;

    LightSensorListener(final ProjectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor, values[0] is the illuminance in lux.
        LogUtil.i("ProjectConnectActivity", "acc:" + (float) sensorEvent.accuracy + ";lux：" + sensorEvent.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
