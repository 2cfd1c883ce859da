/*
 * Starts other apps' screens: an SMS composer filled with a body and an optional number, and a PDF
 * viewer for a local file.
 */
package com.mibetec.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens other apps' screens: the SMS composer for a number, a viewer for a PDF file.
 */
public class GetUri {

    public static void openSMS(Context context, String body, String mobile) {
        // A null number gives a bare "smsto:" address, which opens the composer with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (mobile == null ? "" : mobile)));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    public static void openPDF(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        // NEW_TASK allows the viewer to be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
