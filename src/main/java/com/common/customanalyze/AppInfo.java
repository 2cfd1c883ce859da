/*
 * Caches the app's version name after a successful package lookup; while the cache is empty, each
 * call tries the lookup again and logs any failure.
 */
package com.common.customanalyze;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.common.util.LogUtil;

class AppInfo {
	private static String cachedVersion = "";

	static String getAppVersion(Context context) {
		// If the package reports a null versionName, the cache becomes null, the check fails from
		// then on, and null is returned.
		if ("".equals(cachedVersion)) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				if (packageInfo != null) {
					cachedVersion = packageInfo.versionName;
				}
			} catch (Exception e) {
				AppInfo.class.getCanonicalName();
				LogUtil.e("LogUtil", AppInfo.class, e.toString());
			}
		}
		return cachedVersion;
	}
}
