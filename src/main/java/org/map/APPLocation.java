/*
 * Only a namespace for the LocationListener callback type; callers implement the listener and
 * MapUtils.start drives it.
 */
package org.map;

import com.baidu.location.BDLocation;

/**
 * One location request: the raw location goes to onReceiveLocation, then onLocated with the city
 * name and its id in the city database (0 when the city is unknown), or onLocationFailed.
 */
public class APPLocation {

    public interface LocationListener {
        void onLocated(boolean success, String addrStr, int cityId);

        void onReceiveLocation(BDLocation location);

        void onLocationFailed();
    }
}
