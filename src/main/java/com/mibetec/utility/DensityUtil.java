/*
 * Provides dp-to-pixel conversion and screen size, passed through to SizeUtils, plus the display
 * density factor.
 */
package com.mibetec.utility;

import android.content.Context;

public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return SizeUtils.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return SizeUtils.getScreenHeight(context);
	}

	public static float getDensity(Context context) {
		// The density scale of the display metrics, such as 2.0 when 1 dp equals 2 px.
		return context.getResources().getDisplayMetrics().density;
	}
}
