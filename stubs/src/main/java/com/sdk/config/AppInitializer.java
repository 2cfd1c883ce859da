/* Stand-in for the outside SDK set up at start (com.sdk.config, called by the old SplashActivity): no service; calls do nothing. */
package com.sdk.config;

import android.content.Context;

public class AppInitializer {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
