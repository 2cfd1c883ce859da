/*
 * Both methods send the message to LogUtil.d with the given tag, so log and debug produce the same
 * output.
 */
package com.landavo.avatar.util;

import com.common.util.LogUtil;

/**
 * Log of the avatar picking and cropping flow (through the app's LogUtil).
 */
public class AvatarLog {

    public static void log(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
