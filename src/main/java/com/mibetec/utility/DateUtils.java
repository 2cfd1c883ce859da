/*
 * Parses and formats date text with a new Locale.CHINA SimpleDateFormat on every call, turns a
 * yyyy-MM-dd day into a Chinese weekday name, and hands post-age text to the welian DateUtils.
 * Several methods are just other names for the same call.
 */
package com.mibetec.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of the old versions; a string that doesn't parse gives null.
 */
public class DateUtils {

	/**
	 * Ordered from Sunday, since Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7.
	 */
	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	public static Date getDateByString(String text, String pattern) {
		if (text == null)
			return null;
		try {
			// A fresh formatter on each call avoids sharing SimpleDateFormat, which is not
			// thread-safe, between threads. Text that doesn't match the pattern gives null.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String text, String pattern) {
		return getDateByString(text, pattern);
	}

	public static Date parse(String text, String pattern) {
		return getDateByString(text, pattern);
	}

	public static String getNowByFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static String getCurrentTime() {
		return getNowByFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static String currentTime() {
		return getCurrentTime();
	}

	/** The day of the week ("周一") of a yyyy-MM-dd date, "" when it doesn't parse. */
	public static String getWeekDay(String day) {
		Date date = getDateByString(day, "yyyy-MM-dd");
		if (date == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Shifts DAY_OF_WEEK down by one for the array: Monday is 2, which gives index 1 and "周一".
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String formatDay(String day) {
		return getWeekDay(day);
	}

	/** "刚刚", "n分钟前", ... as the program shows the age of a post. */
	public static String getTimeFormatText(String time) {
		return com.mibetec.welian.util.DateUtils.getTimeFormatText(time);
	}
}
