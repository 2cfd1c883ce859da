/*
 * Passes the millisecond time to DateUtils.getConnectTimeFormat and returns its text as it is.
 */
package com.mibetec.utility;

import com.mibetec.welian.util.DateUtils;

/**
 * Times shown in the chat list.
 */
public class TimeUtility {

    /** A message's time: the time of day for today's, the full date for older ones. */
    public static String getListTime(long timeMillis) {
        return DateUtils.getConnectTimeFormat(timeMillis);
    }
}
