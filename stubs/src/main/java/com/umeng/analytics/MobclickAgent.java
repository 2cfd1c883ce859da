/* Stand-in for Umeng analytics (com.umeng.analytics): nothing is collected or sent. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Crashes are not caught here; Umeng records uncaught exceptions when this is on.
     */
    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void enableEncrypt(boolean encrypt) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
