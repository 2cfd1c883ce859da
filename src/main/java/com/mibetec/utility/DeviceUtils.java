/*
 * Every method here returns the app version name from SystemUtils; the methods differ only in
 * their names.
 */
package com.mibetec.utility;

import android.content.Context;

/**
 * The app version the old account requests send (their "version" parameter); the old versions call
 * it under several names.
 */
public class DeviceUtils {

	public static String getVersionName(Context context) {
		return SystemUtils.getAppVersionName(context);
	}

	/**
	 * Returns the version name, the same value getVersionName returns.
	 */
	public static String getDeviceId(Context context) {
		return getVersionName(context);
	}

	public static String getDeviceInfo(Context context) {
		return getVersionName(context);
	}

	public static String getAutoLoginParam(Context context) {
		return getVersionName(context);
	}
}
