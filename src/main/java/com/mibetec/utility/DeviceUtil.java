/*
 * Returns the app version name under the getDeviceInfo name, through DeviceUtils.
 */
package com.mibetec.utility;

import android.content.Context;

public class DeviceUtil {

	public static String getDeviceInfo(Context context) {
		return DeviceUtils.getVersionName(context);
	}
}
