/*
 * Reports whether the device has a usable network by handing the context straight to
 * NetworkUtils.isNetworkAvailable.
 */
package com.mibetec.utility;

import android.content.Context;

import com.common.util.NetworkUtils;

public class NetConnectUtil {

	public static boolean isConnectingToInternet(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
