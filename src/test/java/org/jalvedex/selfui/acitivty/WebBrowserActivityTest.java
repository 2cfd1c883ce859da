/*
 * Robolectric tests of WebBrowserActivity. Before each test, a JDK HttpServer on the loopback
 * address serves one page with a known title. The first test loads the page, waits for the title
 * to reach the action bar and toolbar, then sends messages through the page's WVJBInterface bridge
 * by reflection. It checks the version reply, a title set by script, and closing. The second test
 * covers a missing url and the link rules in shouldOverrideUrl.
 */
package org.jalvedex.selfui.acitivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.common.BaseApplication;
import com.gzsll.jsbridge.WVJBWebView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.jalvedex.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBrowserActivityTest {

    private HttpServer server;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port. The actual port is read back when pageUrl is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page.html", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The page's title is what the tests later expect in the action bar.
                byte[] body = "<html><head><title>Loopback Page</title></head><body>hi</body></html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private WebBrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time. It
     * returns quietly on a timeout, so the caller's assertion reports the failure. String.valueOf
     * turns a null title into "null", so the comparison never throws.
     */
    private static void waitFor(WebBrowserActivity activity, String title) throws InterruptedException {
        for (int i = 0; i < 100 && !title.equals(String.valueOf(activity.getSupportActionBar().getTitle())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the page's script does: WVJBInterface.notice(message). */
    private static void callFromPage(WVJBWebView webView, String message) throws Exception {
        // Takes the object registered under "WVJBInterface" and calls its notice method by
        // reflection. It then idles the main looper, so handlers posted by the bridge have run
        // before the checks.
        Object bridge = shadowOf(webView).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensLoopbackPageAndAnswersBridgeCalls() throws Exception {
        WebBrowserActivity activity = open(pageUrl);
        // The activity loads the url from its "url" extra.
        assertEquals(pageUrl, shadowOf(activity.webView).getLastLoadedUrl());
        waitFor(activity, "Loopback Page");
        assertEquals("Loopback Page", activity.getSupportActionBar().getTitle());
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The toolbar, the first child of the content root, shows the same title.
        assertEquals("Loopback Page", ((Toolbar) root.getChildAt(0)).getTitle());

        callFromPage(activity.webView, "{\"handlerName\":\"getBridgeVersion\",\"callbackId\":\"cb_1\"}");
        String reply = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // The reply script for getBridgeVersion carries the callbackId cb_1 and the version 1.0.0.
        assertTrue(reply, reply.contains("cb_1") && reply.contains("1.0.0"));

        // a title set by the page wins over the document title
        callFromPage(activity.webView, "{\"handlerName\":\"setWebViewTitle\",\"data\":\"From Script\"}");
        assertEquals("From Script", activity.getSupportActionBar().getTitle());

        callFromPage(activity.webView, "{\"handlerName\":\"closeWebView\"}");
        // A closeWebView message finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksAndIntentRules() {
        // An intent without a "url" extra finishes the screen during setup.
        WebBrowserActivity missing = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)).setup().get();
        assertTrue(missing.isFinishing());

        WebBrowserActivity activity = open(pageUrl);
        String next = "http://127.0.0.1:1/next";
        // An ordinary http link is handled by loading it in the same web view, so the activity
        // stays open.
        assertTrue(activity.shouldOverrideUrl(activity.webView, next, false));
        assertEquals(next, shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // A tel: link starts an ACTION_VIEW intent with the link as its data.
        assertTrue(activity.shouldOverrideUrl(activity.webView, "tel:10086", true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:10086"), started.getData());

        // A url with commodity/complete in its path finishes the activity.
        assertTrue(activity.shouldOverrideUrl(activity.webView, "https://shop.example/commodity/complete?id=1", false));
        assertTrue(activity.isFinishing());
    }
}
