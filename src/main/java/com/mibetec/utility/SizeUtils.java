/*
 * Reads screen sizes and pixel densities from display metrics.
 */
package com.mibetec.utility;

import android.content.Context;
import android.content.res.Resources;

public class SizeUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(float dp) {
		// Uses the system resources, so the result follows the device display density rather than
		// any context's configuration.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
