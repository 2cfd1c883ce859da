// Stand-in for the WebViewClient base of the gzsll JS-bridge library (com.gzsll.jsbridge), not served:
// it swallows the bridge's own "wvjbscheme://" urls and leaves every other url to the subclass.
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class b extends WebViewClient {

    protected final WVJBWebView webView;

    public b(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && url.startsWith("wvjbscheme://");
    }
}
