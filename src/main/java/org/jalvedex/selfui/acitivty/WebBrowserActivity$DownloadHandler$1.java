/*
 * Click listener for the download confirmation dialog built in DownloadHandler.onDownloadStart. It
 * keeps every argument of that download event, so the download starts only when the dialog runs
 * this listener, after the user answers.
 */
package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;

class WebBrowserActivity$DownloadHandler$1 implements DialogInterface.OnClickListener {
    final WebBrowserActivity.DownloadHandler downloadHandler;
    final String url;
    final String userAgent;
    final String contentDisposition;
    final String mimetype;
    final long contentLength;

    static {
        fixHelper.fixfunchotfix(new int[]{5146, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    WebBrowserActivity$DownloadHandler$1(final WebBrowserActivity.DownloadHandler downloadHandler,
                                         final String url,
                                         final String userAgent,
                                         final String contentDisposition,
                                         final String mimetype,
                                         final long contentLength) {
        this.downloadHandler = downloadHandler;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All five values are passed on, but DownloadHandler.a uses only the url, which
        // startDownload hands to the activity's a(String).
        downloadHandler.a(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
