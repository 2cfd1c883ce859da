/*
 * Starts a one-shot Baidu location request and turns its answer into LocationListener calls,
 * looking up the reported city in CityManager for its id. init must be called first, because it
 * stores the application context that each new LocationClient uses.
 */
package org.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-shot location through Baidu's location client. Each start() makes one request and stops
 * the client once it answers.
 */
public class MapUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void start(final APPLocation.LocationListener listener) {
        // A new client is made on each call, so overlapping starts run independent requests.
        final LocationClient client = new LocationClient(appContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        // The callback unregisters itself and stops the client on the first answer, so each client
        // delivers at most one location.
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (listener == null) return;
                listener.onReceiveLocation(location);
                // Only GPS and network fixes count as success; any other type, or a null location,
                // goes to onLocationFailed after onReceiveLocation.
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    CityInfo city = CityManager.getCityByName(location.getCity());
                    // The city id is 0 when CityManager has no matching city or has not been
                    // initialised.
                    listener.onLocated(true, location.getCity(), city == null ? 0 : city.id);
                } else {
                    listener.onLocationFailed();
                }
            }
        });
        client.start();
    }
}
