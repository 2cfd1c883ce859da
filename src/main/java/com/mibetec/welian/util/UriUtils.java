/*
 * Starts external activities from built intents and shows a toast when no app can handle one.
 */
package com.mibetec.welian.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.jalvedex.selfui.util.ToastUtils;

/**
 * Opens other apps through URIs.
 */
public class UriUtils {

    /**
     * Opens a mail app writing to the address, with the name as the subject and the url in the
     * text. Nothing happens when the device has no mail app.
     */
    public static void jumpToEmail(Context context, String email, String url, String name) {
        // ACTION_SENDTO with a mailto: uri limits the choice to mail apps; a null address gives a
        // bare "mailto:" with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, name == null ? "" : name);
        intent.putExtra(Intent.EXTRA_TEXT, url == null ? "" : url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可用的邮件应用");
        }
    }
}
