/*
 * Reads the app's versionName from the package manager for its own package.
 */
package com.mibetec.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {

	/** versionName of the installed package, "" when it can't be read. */
	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null when none is set, so both that case and a missing package
			// give "".
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
