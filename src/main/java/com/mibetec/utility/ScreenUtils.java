/*
 * Gives screen width and dp-to-pixel conversion under several names; all four conversion methods
 * call the same SizeUtils.dip2px(context, dp), so they always agree.
 */
package com.mibetec.utility;

import android.content.Context;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return SizeUtils.getScreenWidth(context);
	}

	public static int dp2px(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return SizeUtils.dip2px(context, dp);
	}
}
