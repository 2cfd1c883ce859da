/*
 * Puts text on the clipboard through ApplicationUtils, and opens this app's own page through a
 * market: view intent.
 */
package com.mibetec.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.util.ApplicationUtils;

/**
 * Puts a text on the system clipboard; opens the app's page in the app market.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ApplicationUtils.setTextToClipBoard(context, text);
    }

    /** Opens this app's page in an installed app market; nothing happens when there is none. */
    public static void openAppMarket(Context context) {
        // Builds a link from the running package's name, so the page opened always matches the
        // installed app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-activity context, such as the application, start the market.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
