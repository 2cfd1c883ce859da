/*
 * Holds static host URLs for the main, H5, test and service endpoints, plus the content URI and
 * column names of a config table; the host fields are not final, so they can be reassigned at
 * runtime.
 */
package com.common;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 存储常用变量以及本地数据库封装
 */

public final class Constants {

	public static String mainHost = "http://www.portal.example";

	public static String h5Host = "http://h5.portal.example";

	public static String onlineHost = "http://www.portal-test.example:81";

	public static String h5OnlineHost = "http://h5.portal-test.example:81";

	public static String trainUrl = "http://h5.portal.example/train/i/13";

	public static String serviceHost = "http://sevnew.portal.example";

	/**
	 * Besides BaseColumns' _ID and _COUNT, the table has the three columns in COLUMNS.
	 */
	public static final class ConfigColumns implements BaseColumns {
		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://com.welian.ConfigProvider");

		// 数据表字段
		public static final String[] COLUMNS = { "type", "url", "log" };
	}

}
