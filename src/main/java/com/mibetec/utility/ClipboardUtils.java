package com.mibetec.utility;

import android.content.Context;

import com.common.util.ApplicationUtils;

/**
 * Puts a text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ApplicationUtils.setTextToClipBoard(context, text);
    }
}
