/*
 * Receives the page's reply to the "getShareData" call that BridgeWebViewClient makes after each
 * page load. It stores the reply in the activity's extraHeaders under the loaded url plus
 * "#bridgeData", the same key that setShareData writes.
 */
package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.gzsll.jsbridge.WVJBWebView;

class WebBrowserActivity$BridgeWebViewClient$1 implements WVJBWebView.d {
    final WebBrowserActivity.BridgeWebViewClient bridgeWebViewClient;
    final String url;

    static {
        fixHelper.fixfunchotfix(new int[]{5311, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    WebBrowserActivity$BridgeWebViewClient$1(final WebBrowserActivity.BridgeWebViewClient bridgeWebViewClient, final String url) {
        this.bridgeWebViewClient = bridgeWebViewClient;
        this.url = url;
    }

    /**
     * The share data the page returns is kept for the page it came from.
     */
    @Override
    public void a(Object data) {
        // A null or JSON-null reply is skipped, so any earlier entry stays rather than becoming
        // "null". The url is the one captured when the page finished, not the web view's url at
        // reply time.
        if (data != null && data != org.json.JSONObject.NULL) {
            WebBrowserActivity activity = bridgeWebViewClient.activity();
            activity.extraHeaders.put(activity.getBridgeDataKey(url), String.valueOf(data));
        }
    }
}
