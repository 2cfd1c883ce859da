// Stand-in for the Bugtags SDK (com.bugtags.library, not served): the screen hooks the old base
// activity calls; no reports are taken or sent.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
