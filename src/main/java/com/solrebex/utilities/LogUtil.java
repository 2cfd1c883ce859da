/*
 * Static wrappers that forward each call to com.common.util.LogUtil, adding the fixed tag welian
 * when the caller gives none.
 */
package com.solrebex.utilities;

/**
 * The old versions' log calls, written through the program's com.common.util.LogUtil.
 */
public class LogUtil {

	private static final String TAG = "welian";

	/**
	 * Each level has a tagged form and an untagged form that uses TAG.
	 */
	public static void setLogWithE(String tag, String msg) {
		com.common.util.LogUtil.e(tag, msg);
	}

	public static void setLogWithE(String msg) {
		com.common.util.LogUtil.e(TAG, msg);
	}

	public static void setLogWithD(String tag, String msg) {
		com.common.util.LogUtil.d(tag, msg);
	}

	public static void setLogWithD(String msg) {
		com.common.util.LogUtil.d(TAG, msg);
	}

	public static void setLogWithI(String tag, String msg) {
		com.common.util.LogUtil.i(tag, msg);
	}

	public static void setLogWithI(String msg) {
		com.common.util.LogUtil.i(TAG, msg);
	}

	public static void setLogWithW(String tag, String msg) {
		com.common.util.LogUtil.i(tag, msg);
	}

	public static void setLogWithW(String msg) {
		com.common.util.LogUtil.i(TAG, msg);
	}
}
