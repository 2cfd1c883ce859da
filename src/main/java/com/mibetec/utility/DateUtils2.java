/*
 * Holds thin wrappers over DateUtils for parsing, formatting the current time and showing a time's
 * age, with a default pattern for financing-history dates.
 */
package com.mibetec.utility;

import java.util.Date;

public class DateUtils2 {

	/** With no pattern, the financing history's own form (yyyy年MM月). */
	public static Date parseDate(String text, String pattern) {
		// A null or empty pattern falls back to "yyyy年MM月"; text that doesn't parse still gives
		// null.
		return DateUtils.getDateByString(text, pattern == null || pattern.length() == 0 ? "yyyy年MM月" : pattern);
	}

	public static String formatCurrentTime(String pattern) {
		return DateUtils.getNowByFormat(pattern);
	}

	/** The age of a yyyy-MM-dd HH:mm:ss time as the lists show it. */
	public static String formatTime(String time) {
		return DateUtils.getTimeFormatText(time);
	}

	/**
	 * Gives the same result as formatTime.
	 */
	public static String formatDate(String time) {
		return DateUtils.getTimeFormatText(time);
	}
}
