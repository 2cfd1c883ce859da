// Stand-in for the JS-bridge WebView of the gzsll WebViewJavascriptBridge library (com.gzsll.jsbridge),
// which is not served. Calls from the page come in through the "WVJBInterface" JavaScript interface
// (notice(json)); replies and calls to the page go out through evaluateJavascript. On the JVM the
// page of an http(s) url is fetched here so that the clients see it start, get its title and finish.
package com.gzsll.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WVJBWebView extends WebView {

    /** Handler of a call from the page. */
    public interface c {
        void a(Object data, d callback);
    }

    /** Reply to a call. */
    public interface d {
        void a(Object data);
    }

    private final Map<String, c> handlers = new HashMap<String, c>();
    private final Map<String, d> responseCallbacks = new HashMap<String, d>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;
    private WebViewClient client;
    private WebChromeClient chromeClient;
    private String title;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(message);
                    }
                });
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String handlerName, c handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data, d responseCallback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            send(message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void send(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");", null);
    }

    private void dispatch(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                d callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.a(message.opt("responseData"));
                }
                return;
            }
            c handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            handler.a(message.opt("data"), new d() {
                @Override
                public void a(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject reply = new JSONObject();
                        reply.put("responseId", callbackId);
                        reply.put("responseData", data == null ? JSONObject.NULL : data);
                        send(reply);
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
        } catch (JSONException e) {
            // not a bridge message
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public String getTitle() {
        return title != null ? title : super.getTitle();
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        fetch(url);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        fetch(url);
    }

    @Override
    public void reload() {
        super.reload();
        if (getUrl() != null) {
            fetch(getUrl());
        }
    }

    private void fetch(final String url) {
        // Only http and https urls are fetched and reported; any other url gets no onPageStarted,
        // title or onPageFinished here, while a real WebView reports these for every load.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        if (client != null) {
            client.onPageStarted(this, url, (Bitmap) null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = null;
                int status = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    html = out.toString("UTF-8");
                } catch (Exception e) {
                    html = null;
                }
                final String page = html;
                final int code = status;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loaded(url, page, code);
                    }
                });
            }
        }, "WVJBWebView-load").start();
    }

    private void loaded(String url, String html, int status) {
        // A failed read (html null, and status -1 if no response came) or a status of 400 or more
        // goes to onReceivedError with ERROR_CONNECT; a real WebView reports HTTP error statuses
        // through onReceivedHttpError instead.
        if (html == null || status >= 400) {
            if (client != null) {
                client.onReceivedError(this, WebViewClient.ERROR_CONNECT, "load failed: " + status, url);
            }
        } else {
            Matcher matcher = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
            title = matcher.find() ? matcher.group(1).trim() : url;
            if (chromeClient != null) {
                chromeClient.onReceivedTitle(this, title);
                // Progress is reported once, at 100, and only after a successful load, where a
                // real WebView reports it in several steps as the page loads.
                chromeClient.onProgressChanged(this, 100);
            }
        }
        if (client != null) {
            client.onPageFinished(this, url);
        }
    }
}
