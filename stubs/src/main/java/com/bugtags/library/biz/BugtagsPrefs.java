/*
 * Stand-in for the Bugtags SDK (com.bugtags.library, not served): its settings: whether the
 * permissions were asked for (in memory); location reports are off.
 */
package com.bugtags.library.biz;

public class BugtagsPrefs {

    private static boolean askedPermission;

    public static boolean hasAskedPermission() {
        return askedPermission;
    }

    public static void setAskedPermission(boolean asked) {
        askedPermission = asked;
    }

    public static boolean isLocationEnabled() {
        return false;
    }

    public static void onPhoneStatePermissionGranted() {
    }

    public static void setLocale(String value) {
    }
}
