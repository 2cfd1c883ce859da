package org.jalvedex.selfui.acitivty;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ali.fixHelper;
import com.gzsll.jsbridge.WVJBWebView;

import java.util.HashMap;
import java.util.Stack;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Activity that hosts a bridged web view and handles long presses itself. Almost all behaviour
 * lives in native methods, so the Java side mainly holds fields and the static accessors the
 * helper classes use.
 */
public class WebBrowserActivity extends TitleToolBarActivity implements View.OnLongClickListener {

    protected WVJBWebView webView;
    /**
     * Single-URI file-chooser callback, kept apart from the Uri[] form below that the chrome
     * client's onShowFileChooser works with.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    protected String pageTitle;
    protected String currentUrl;
    protected boolean titleEnabled = true;
    protected boolean backEnabled = true;
    protected boolean loadFailed = false;

    /**
     * Null until the static initializer runs initCompleteUrls.
     */
    private static String[] completeUrls = null;

    /**
     * Header name to value. It starts empty for every instance.
     */
    protected HashMap<String, String> extraHeaders = new HashMap<String, String>();

    /**
     * URL strings in last-in, first-out order. It is empty when the activity is created.
     */
    private Stack<String> history = new Stack<String>();

    private StringCallback urlCallback;

    public static interface StringCallback {
        public void onResult(String value);
    }

    private boolean isRefreshing = false;

    static {
        // Hands the indices of this class's methods to the hot-fix loader
        fixHelper.fixfunchotfix(new int[]{4362, 4363, 4364, 4365, 4366, 4367, 4368, 4369, 4370, 4371, 4372, 4373, 4374,
                4375, 4376, 4377, 4378, 4379, 4380, 4381, 4382, 4383, 4384, 4385, 4386, 4387, 4388, 4389, 4390, 4391,
                4392, 4393, 4394, 4395, 4396, 4397, 4398, 4399});
        // Runs once when the class is loaded, so completeUrls is set before any instance or caller
        // can read it.
        initCompleteUrls();
        // Never taken; only references a class that is absent at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Helper classes reach private members only through these static accessors, so keep their
     * names and signatures.
     */
    static ValueCallback access$100(WebBrowserActivity activity) {
        return activity.uploadMessageAboveL;
    }

    /**
     * Returns the value it just stored, so a caller can use it inside an assignment expression.
     */
    static ValueCallback access$102(WebBrowserActivity activity, ValueCallback callback) {
        activity.uploadMessageAboveL = callback;
        return callback;
    }

    static void access$200(WebBrowserActivity activity) {
        activity.o();
    }

    static void access$300(WebBrowserActivity activity, String url) {
        activity.a(url);
    }

    /**
     * Returns the native method's int result for the given DownloadManager id unchanged.
     */
    static int access$400(WebBrowserActivity activity, DownloadManager manager, long downloadId) {
        return activity.a(manager, downloadId);
    }

    static CommonBaseActivity access$500(WebBrowserActivity activity) {
        return activity.baseActivity;
    }

    /**
     * Each call builds a new array, so an old reference keeps the previous contents. The entry has
     * no scheme and is only a URL fragment.
     */
    static void initCompleteUrls() {
        completeUrls = new String[] { "shop.example/commodity/complete" };
    }

    /**
     * Native bodies bind by name and parameter types. Renaming one or changing its signature
     * breaks the link at call time.
     */
    private native int a(DownloadManager manager, long downloadId);

    private native void a(String url);

    private native void f();

    private native void o();

    protected native void a(WebView view);

    protected native void a(WVJBWebView.d callback);

    protected native void a(String data, WVJBWebView.d callback);

    public native void a(StringCallback callback);

    protected native boolean a(WebView view, String url, boolean redirect);

    protected native void b(WebView view, String url, boolean failed);

    protected native void b(String data, WVJBWebView.d callback);

    protected native void c(String value);

    /**
     * Overrides c(Intent) from the superclass chain, so the superclass dispatches to this native
     * version.
     */
    @Override
    protected native boolean c(Intent intent);

    protected native void d(String value);

    protected native void e(String value);

    protected native void f(String value);

    protected native String g();

    protected native void g(String value);

    public native String h();

    protected native void h(String value);

    protected native String i();

    protected native void i(String value);

    protected native String j(String key);

    protected native void j();

    protected native String k();

    protected native String l();

    protected native String m();

    protected native String n();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onContextItemSelected(MenuItem item);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native void onDestroy();

    @Override
    public native boolean onLongClick(View v);

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    /**
     * WebView client built on the bridge library's base client. The constructor must hand the same
     * WVJBWebView to super.
     */
    class BridgeWebViewClient extends com.gzsll.jsbridge.b {

        static {
            fixHelper.fixfunchotfix(new int[]{5428, 5429, 5430, 5431, 5432, 5433, 5434, 5435});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public BridgeWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public native void onPageFinished(WebView webView, String url);

        @Override
        public native void onPageStarted(WebView webView, String url, Bitmap favicon);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * Since API 23 this overload also reports errors for subresources, not just the main page.
         * The older overload above still serves earlier platforms.
         */
        @Override
        @TargetApi(23)
        public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        @Override
        public native void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        @Override
        public native void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

        @Override
        public native boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);

        /**
         * WebView calls this String overload on older platforms, so both overloads must stay.
         */
        @Override
        public native boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    /**
     * Receives download requests from the web view. DownloadHandler$1 keeps copies of all five
     * arguments for the confirmation click.
     */
    class DownloadHandler implements DownloadListener {

        static {
            fixHelper.fixfunchotfix(new int[]{5469, 5470});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public native void a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        @Override
        public native void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }

}
