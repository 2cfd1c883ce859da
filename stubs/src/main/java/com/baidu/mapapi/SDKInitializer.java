// Stand-in for the Baidu map SDK (com.baidu.mapapi): start-up of the SDK; nothing to start here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
