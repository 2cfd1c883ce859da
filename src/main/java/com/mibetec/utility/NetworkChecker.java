/*
 * All three checks return DoubleClickUtil.isFastClick() unchanged, so they give the same answer
 * whatever their names say, and none of them reads any network state.
 */
package com.mibetec.utility;

/**
 * The older screens' guard against a second tap on a send or submit button that lands right after
 * the first: each check is true when the tap comes too soon and must be dropped (the same guard as
 * DoubleClickUtil).
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable() {
        return DoubleClickUtil.isFastClick();
    }

    public static boolean isBusy() {
        return DoubleClickUtil.isFastClick();
    }

    public static boolean isBlocked() {
        return DoubleClickUtil.isFastClick();
    }
}
