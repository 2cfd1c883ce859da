/*
 * Turns timestamps into short display strings: relative feed times, chat message times and a
 * minutes-and-seconds reading time. It inherits parsing and formatting helpers from DateUtil.
 */
package com.mibetec.welian.util;

import com.common.util.DateUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.rongcloud.RongCloudManager;

import java.util.Calendar;
import java.util.Date;

public class DateUtils extends DateUtil {

    /**
     * 获取动态的发布时间格式
     */
    public static String getTimeFormatText(String time) {
        // Returns the input as is when it is null or empty; a string that does not parse yields an
        // empty string.
        if (TextUtils.isEmpty(time)) return time;

        Date date = getDateByYMDHMS(time);

        if (date == null) return "";

        return getTimeFormatText(date.getTime());
    }

    /**
     * Picks the format by elapsed time: more than 48 hours gives a month.day date, more than 24
     * hours gives yesterday or a date, more than 1 hour gives whole hours ago, more than 5 minutes
     * gives whole minutes ago, and anything else, including future times, gives just now.
     */
    public static String getTimeFormatText(long date) {
        Date r = new Date(date);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(r);
        // Elapsed time is measured against RongCloudManager's current time, while the year and day
        // checks below use the device calendar.
        long l = RongCloudManager.getCurrentTime().getTime() - r.getTime();
        String t = "";
        StringBuffer sb = new StringBuffer();
        if (l > 48 * 60 * 60 * 1000) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int dateYear = rightNow.get(Calendar.YEAR);
            // The year prefix is added only for earlier years, giving yyyy.MM.dd; dates in the
            // current year show MM.dd, with single-digit months and days zero-padded.
            if(currentYear - dateYear >= 1) sb.append(dateYear).append(".");

            int month = rightNow.get(Calendar.MONTH) + 1;
            if (month < 10) sb.append("0");
            sb.append(month).append(".");

            int day = rightNow.get(Calendar.DAY_OF_MONTH);
            if (day < 10) sb.append("0");
            sb.append(day);
            t = sb.toString();
        } else if (l > 24 * 60 * 60 * 1000 && l <= 48 * 60 * 60 * 1000) {
            int dateDay = rightNow.get(Calendar.DAY_OF_MONTH);
            int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // Only days of the month are compared. If today is day 1 and the date is day 30, the
            // difference of -29 is at most 1, so the result is yesterday.
            if((tomorrow - dateDay) <= 1){
                t = "昨天";
            }else {
                int month = rightNow.get(Calendar.MONTH) + 1;
                if (month < 10) sb.append("0");
                sb.append(month).append(".");
                if (dateDay < 10) sb.append("0");
                sb.append(dateDay);
                t = sb.toString();
            }
        } else if (l > 60 * 60 * 1000) {
            // Integer division truncates; 3 hours 50 minutes gives "3小时前".
            t = (l / (60 * 60 * 1000)) + "小时前";
        } else if (l > 5 * 60 * 1000) {
            // Also truncates; 30 minutes 59 seconds gives "30分钟前".
            t = (l / (60 * 1000)) + "分钟前";
        } else {
            t = "刚刚";
        }
        return t;
    }

    /**
     * 获取聊天消息时间
     */
    public static String getConnectTimeFormat(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        Calendar calendar = Calendar.getInstance();
        // A time on the same calendar day and year uses the inherited formatEHMWithAMPM; any other
        // day uses formatYMDHmsToChina.
        return c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) ? formatEHMWithAMPM(c.getTime()) : formatYMDHmsToChina(c.getTime());
    }

    public static String bpReadTime(long readTime) {
        // Takes milliseconds. One hour or more gives a fixed over-60 text; 125000 gives 2' and
        // 5'', so "2'5''"; 42000 gives "42''".
        return readTime / (1000 * 60 * 60) >= 1 ? "超过" + "60'" : readTime / (1000 * 60) >= 1 ? (readTime / (1000 * 60)) + "'" + ((readTime % (1000 * 60)) / 1000) + "''" : (readTime / 1000) + "''";
    }
}
