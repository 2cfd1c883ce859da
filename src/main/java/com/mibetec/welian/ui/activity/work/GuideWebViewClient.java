/*
 * Ties the guide's loading indicator to page loads: onPageStarted shows it and onPageFinished
 * hides it, each after the base behaviour runs. URL handling is left entirely to the base
 * WebViewClient.
 */
package com.mibetec.welian.ui.activity.work;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuideWebViewClient extends WebViewClient {
    final WorkCenterGuideActivity activity;

    GuideWebViewClient(WorkCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideLoading();
    }
}
