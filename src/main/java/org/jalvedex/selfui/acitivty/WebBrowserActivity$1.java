/*
 * Chrome client for WebBrowserActivity that copies the page title into the title bar and sends the
 * page's file-choose requests to the activity's image picker. The picked file reaches the page
 * later, when the activity's onActivityResult answers the stored callback.
 */
package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ali.fixHelper;

class WebBrowserActivity$1 extends WebChromeClient {
    final WebBrowserActivity activity;

    static {
        fixHelper.fixfunchotfix(new int[]{4488, 4489});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    WebBrowserActivity$1(final WebBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The page's title goes to the title bar unless the page set one through the bridge.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The key is currentUrl plus "#titleState", which setWebViewTitle stores. Once the page
        // has set a title through the bridge for that url, later page titles leave the title bar
        // alone.
        if (activity.titleEnabled && !activity.extraHeaders.containsKey(activity.getTitleStateKey())) {
            activity.pageTitle = title;
            activity.setTitleText(title);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser that is still open is answered with null first, so the earlier request ends
        // with no file and is not left waiting.
        ValueCallback<Uri[]> previous = WebBrowserActivity.getFilePathCallback(activity);
        if (previous != null) {
            previous.onReceiveValue(null);
        }
        WebBrowserActivity.setFilePathCallback(activity, filePathCallback);
        WebBrowserActivity.openFileChooser(activity);
        // Returning true tells WebView that the activity takes over this request and will answer
        // filePathCallback itself.
        return true;
    }
}
