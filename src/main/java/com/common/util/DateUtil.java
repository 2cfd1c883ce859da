/*
 * Formats Dates into fixed patterns and parses strings back, always with the simplified-Chinese
 * locale. It also compares calendar days and gives Chinese weekday names. Every format and parse
 * builds its own SimpleDateFormat through getFormatDate or getDate, so the pattern helpers only
 * choose the pattern.
 */
package com.common.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil extends DateUtils {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, since Sunday is 1 and Saturday is 7.
	 */
	static String[] CHINA_WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 获取指定时间该时间的年-月-日 时:分 字符串如：2016-10-13 09:12
	 * 
	 * @param date
	 * @return
	 */
	public static String formatYMDHM(final Date date) {
		return getFormatDate(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 获取指定时间该时间的年-月-日 时:分:秒 字符串如：2016-10-13 09:12:15
	 * 
	 * @param date
	 * @return
	 */
	public static String formatYMDHms(final Date date) {
		return getFormatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取中文描述的时间 例如：2017年10月30日 上午|下午 11:11:12
	 * 
	 * @param date
	 * @return
	 */
	public static String formatYMDHmsToChina(final Date date) {
		// With this locale the 'a' field prints 上午 or 下午, and hh is the 12-hour clock.
		return getFormatDate(date, "yyyy年MM月dd日 a hh:mm:ss");
	}

	/**
	 * 获取指定日期的年月日，如 2010-07-01
	 * 
	 * @param date
	 * @return
	 */
	public static String formatYMD(final Date date) {
		return getFormatDate(date, "yyyy-MM-dd");
	}

	/**
	 * 获取指定时间该时间的xx:xx格式，带上下午，所以有些国际化不能使用。 如：上午 08:20，下午06：05
	 * 
	 * @param date
	 * @return
	 */
	public static String formatEHMWithAMPM(final Date date) {
		return getFormatDate(date, "a hh:mm");
	}

	/**
	 * 按指定格式格式化时间（中文区域）
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String getFormatDate(final Date date, final String pattern) {
		// A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
		// is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
		return sdf.format(date);
	}

	/**
	 * 根据正规化字符串获取时间。年-月-日
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date getDateByYMD(final String dateStr) {
		return getDate(dateStr, "yyyy-MM-dd");
	}

	/**
	 * 根据正规化字符串获取时间。年-月-日 时:分:秒
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date getDateByYMDHMS(final String dateStr) {
		return getDate(dateStr, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 根据正规化字符串获取时间。年-月-日 时:分
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date getDateByYMDHM(final String dateStr) {
		return getDate(dateStr, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 根据指定格式化获取字符串转换成时间
	 * 
	 * @param dateStr
	 * @param pattern
	 * @return
	 */
	public static Date getDate(final String dateStr, final String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);
		Date date = null;
		try {
			// parse reads from the start and need not consume the whole text, so "2016-10-13
			// 09:12" with yyyy-MM-dd gives midnight of that day; a parse failure is printed and
			// null is returned, so callers must check for null.
			date = sdf.parse(dateStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return date;
	}

	/**
	 * 比较两个时间日期是否是同一天
	 * 
	 * @param cal1
	 * @param cal2
	 * @return
	 */
	public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
		if (cal1 == null || cal2 == null) {
			throw new IllegalArgumentException("The date must not be null");
		}
		// Each Calendar's own fields are compared, so two instants on the same day in different
		// time zones can compare as different days.
		return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
				.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}

	public static String getChinaDayOfWeek(final Date date) {
		return null == date ? "未知" : CHINA_WEEK_DAYS[getDayOfWeek(date) - 1];
	}

	public static int getDayOfWeek(final Date date) {
		Calendar calendar = Calendar.getInstance();
		// Uses the default time zone and locale.
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static String getCurrentDate() {
		return getFormatDate(new Date(), "yyyy-MM-dd");
	}

	public static String getFormatYestoday(final String pattern) {
		Calendar calendar = Calendar.getInstance();
		// add rolls back into the previous month or year as needed, so 1 March becomes the last
		// day of February; the current time of day is kept.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return getFormatDate(calendar.getTime(), pattern);
	}
}
