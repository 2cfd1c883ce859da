/*
 * Copies each page title the web view reports into the guide's toolbar title, so the title follows
 * whatever page is loaded.
 */
package com.mibetec.welian.ui.activity.work;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GuideChromeClient extends WebChromeClient {
    final WorkCenterGuideActivity activity;

    GuideChromeClient(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitleText(title);
    }
}
