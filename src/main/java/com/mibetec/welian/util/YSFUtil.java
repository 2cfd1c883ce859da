/*
 * Thin static wrappers over the Unicorn customer-service API. init must run before the other
 * calls, and the unread listener is the way the badges stay current.
 */
package com.mibetec.welian.util;

import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * The customer-service desk (Qiyu "YSF"): set up once, opened from the settings and wallet
 * pages; its unread count feeds the badges of the main tabs and the "me" page.
 */
public class YSFUtil {

    private static final String APP_KEY = "YSF_APP_KEY";

    public static void init(Context context) {
        // Registers the SDK with the key held in APP_KEY.
        Unicorn.init(context, APP_KEY);
    }

    public static void logout() {
        // Clears the signed-in user's service session.
        Unicorn.logout();
    }

    /** Adds the listener when isRegister is true, removes it when false. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean isRegister) {
        Unicorn.addUnreadCountChangeListener(listener, isRegister);
    }

    public static int getUnreadCount() {
        // The current number of unread service messages, read directly from the SDK.
        return Unicorn.getUnreadCount();
    }

    public static void openSettingServiceActivity(Context context) {
        // The second argument tags the page the service window was opened from: "setting" here and
        // "wallet" below.
        Unicorn.openServiceActivity(context, "setting");
    }

    public static void openWalletServiceActivity(Context context) {
        Unicorn.openServiceActivity(context, "wallet");
    }
}
