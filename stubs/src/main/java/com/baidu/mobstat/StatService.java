/* Stand-in for Baidu mobile statistics (com.baidu.mobstat): nothing is collected or sent. */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Every method here does nothing, while Baidu Mobile Statistics records pages and sessions and
 * sends them.
 */
public class StatService {

    public static void setDebugOn(boolean debug) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
