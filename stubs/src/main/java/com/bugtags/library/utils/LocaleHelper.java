/* Stand-in for the Bugtags SDK (com.bugtags.library, not served): its texts follow the system's language as they are. */
package com.bugtags.library.utils;

import android.content.Context;

public class LocaleHelper {

    public static void updateContext(Context context) {
    }
}
