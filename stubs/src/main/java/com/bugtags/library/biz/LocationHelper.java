/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): no location is asked for.
 */
package com.bugtags.library.biz;

public class LocationHelper {

    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void requestLocation() {
    }
}
