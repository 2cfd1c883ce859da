/* Stand-in for RongCloud's io.rong.common.RLog (RongCloud IM SDK): logs through android.util.Log. */
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int e(String tag, String msg) { return Log.e(tag, String.valueOf(msg)); }
    public static int d(String tag, String msg) { return Log.d(tag, String.valueOf(msg)); }
    public static int i(String tag, String msg) { return Log.i(tag, String.valueOf(msg)); }
    public static int w(String tag, String msg) { return Log.w(tag, String.valueOf(msg)); }
}
