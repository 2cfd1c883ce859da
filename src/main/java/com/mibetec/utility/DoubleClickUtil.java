/*
 * Reports whether a tap comes within 500 ms of the previous tap, using one timestamp shared by
 * every caller.
 */
package com.mibetec.utility;

/**
 * Guards a button against a second tap that lands right after the first one.
 */
public class DoubleClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The very first call compares against 0, so it is never fast. Each call moves the
        // timestamp forward, so taps that keep coming 400 ms apart are all reported as fast.
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
