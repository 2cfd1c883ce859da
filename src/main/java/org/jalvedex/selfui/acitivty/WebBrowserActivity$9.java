/*
 * Handler for the page's "enterChat" call. It forwards the data as text to enterChat, which does
 * nothing in the base class; the callback is not used.
 */
package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.gzsll.jsbridge.WVJBWebView;

class WebBrowserActivity$9 implements WVJBWebView.c {
    final WebBrowserActivity activity;

    static {
        fixHelper.fixfunchotfix(new int[]{5050, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }


    WebBrowserActivity$9(final WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object data, WVJBWebView.d callback) {
        activity.enterChat(String.valueOf(data));
    }
}
