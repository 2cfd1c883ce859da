/* Stand-in for the Bugtags SDK (com.bugtags.library, not served): its debug log, to logcat. */
package com.bugtags.library.utils;

import android.util.Log;

import java.util.Arrays;

public class Logger {

    public static void log(Object... parts) {
        Log.d("Bugtags", Arrays.toString(parts));
    }
}
