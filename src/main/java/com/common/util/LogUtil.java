/*
 * Forwards messages to android.util.Log at five levels, gated by one static switch that starts off
 * and is only turned on by enableLog. Every overload funnels into the private three-argument log,
 * which drops empty messages and splits long ones into 3000-character pieces. Overloads that take
 * a Throwable first append its stack trace. Overloads without a tag use "LogUtil" as the tag.
 */
package com.common.util;

import android.util.Log;

import java.util.ArrayList;

/**
 * 打印日志的类
 */
public class LogUtil {
    private static boolean enabled = false;


    public static void enableLog() {
        enabled = true;
    }

    /**
     * 打印verbose级的日志
     */
    public static void v(String tag, String msg) {
        log(0, tag, msg);
    }

    /**
     * 打印debug级的日志
     */
    public static void d(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void d(String tag, String format, Object... objs) {
        // String.format runs before the enabled check, so the formatting cost and any format error
        // occur even when logging is off.
        log(1, tag, String.format(format, objs));
    }

    public static void d(String msg, Throwable tr) {
        // The first argument is the message, not the tag; the tag is always "LogUtil".
        log(1, "LogUtil", msg, tr);
    }

    /**
     * 打印info级的日志
     */
    public static void i(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void e(String msg, Throwable tr) {
        log(4, "LogUtil", msg, tr);
    }

    public static void d(String msg) {
        log(1, "LogUtil", msg);
    }

    public static void i(String msg) {
        log(2, "LogUtil", msg);
    }

    public static void w(String msg) {
        log(3, "LogUtil", msg);
    }

    public static void e(String msg) {
        log(4, "LogUtil", msg);
    }

    public static void d(String tag, Class<?> cls, String msg) {
        log(1, tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void i(String tag, Class<?> cls, String msg) {
        log(2, tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void e(String tag, Class<?> cls, String msg) {
        log(4, tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void e(String tag, Exception e) {
        log(4, tag, "", e);
        // printStackTrace runs whether or not logging is enabled.
        e.printStackTrace();
    }

    private static void log(final int level, final String tag, final String msg, Throwable tr) {
        // A null msg becomes empty, so the logged text is then just a newline followed by the
        // stack trace.
        log(level, tag, (msg == null ? "" : msg) + "\n" + Log.getStackTraceString(tr));
    }

    // level: 0 verbose, 1 debug, 2 info, 3 warn, 4 error；长消息按 3000 字符分段输出
    private static void log(int level, String tag, String msg) {
        if (!enabled || TextUtils.isEmpty(msg)) {
            return;
        }

        ArrayList<String> messages = new ArrayList<String>();
        int msgLength = msg.length();
        final int step = 3000;
        // For example, a 7000-character message gives division 2 and pieces 0-3000, 3000-6000 and
        // 6000-7000; a message under 3000 characters is logged whole.
        int division = msgLength / step;
        if (division == 0) {
            messages.add(msg);
        } else {
            for (int i = 0; i <= division; i++) {
                int length = (i + 1) * step;
                if (length > msgLength) {
                    length = msgLength;
                }
                String subString = msg.substring(i * step, length);
                messages.add(subString);
            }
        }

        for (String message : messages) {
            // Levels outside 0 to 4 match no case and print nothing.
            switch (level) {
                case 0:
                    Log.v(tag, message);
                    break;
                case 1:
                    Log.d(tag, message);
                    break;
                case 4:
                    Log.e(tag, message);
                    break;
                case 2:
                    Log.i(tag, message);
                    break;
                case 3:
                    Log.w(tag, message);
                    break;
            }
        }
    }
}
