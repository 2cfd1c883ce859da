/*
 * Opens the web detail screen on pages served by a local HttpServer. It checks what loads, that
 * the served page title replaces the passed one, and where the share board sends the page. setUp
 * signs in a user and starts the server on a free loopback port; tearDown stops it and runs the
 * shared fresh-start step. The last test calls the static urlCanGoBack check directly, without
 * building a screen.
 */
package com.mibetec.welian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.common.BaseApplication;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.gzsll.jsbridge.WVJBWebView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    public static class Screen extends WebDetailActivity {
        WVJBWebView view() {
            return webView;
        }
    }

    private HttpServer server;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        // Logged in: without a user the app sends every opened page to the splash first.
        UserEntity user = new UserEntity();
        user.uid = 5;
        MyApplication.getInstance().setUserDetail(user);
        // Port 0 lets the system pick a free port; the real port is read back below to build
        // pageUrl.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context matches every path, so any URL on this server, including the share
        // test's deeper path, gets the same page and title.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "<html><head><title>Loopback Article</title></head><body>hi</body></html>".getBytes("UTF-8");
                // The exact body length is sent as the response length, so the client reads a
                // complete, fixed-size body.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/article.html";
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 closes the server at once instead of waiting for open
        // exchanges.
        server.stop(0);
        LoginFlowTest.freshStart();
    }

    @Test
    public void opensAPageServedOnLoopback() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra("url", pageUrl).putExtra("title", "网址");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        // The web view must have loaded the url extra exactly as given.
        assertEquals(pageUrl, shadowOf(screen.view()).getLastLoadedUrl());
        // Polls up to 400 times at 50 ms each, about 20 seconds, idling the main looper each time
        // so the title callback can run. String.valueOf turns a null title into the text null
        // instead of throwing. The assert after the loop fails if time ran out.
        for (int i = 0; i < 400 && !"Loopback Article".equals(String.valueOf(screen.getSupportActionBar().getTitle())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Loopback Article", screen.getSupportActionBar().getTitle());
    }

    /** Taps a target of the share board the menu opens. */
    private static void share(Screen screen, String target) {
        // The share board opens from the menu item with id progress; the latest dialog is then
        // searched for the target's text.
        shadowOf(screen).clickMenuItem(R.id.progress);
        shadowOf(Looper.getMainLooper()).idle();
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<View>();
        board.findViewsWithText(found, target, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view carries the text, so a renamed target fails the test here.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An app page's share board: its card to a friend or into a feed; WeChat's answer is told. */
    @Test
    public void theShareBoardSharesThePage() throws Exception {
        // A deeper path on the same loopback server, so the wait below still sees the served
        // title.
        String quote = pageUrl.replace("/article.html", "/portal.example/quote/a.html");
        Screen screen = Robolectric.buildActivity(Screen.class, new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra("url", quote).putExtra("title", "行情")).setup().get();
        for (int i = 0; i < 400 && !"Loopback Article".equals(String.valueOf(screen.getSupportActionBar().getTitle())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        share(screen, "微链好友");
        // Each share is checked through the next started intent: its target class, and the
        // CardEntity whose url must be the page's own URL.
        Intent friend = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendChooseActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(quote, ((CardEntity) friend.getSerializableExtra(FriendChooseActivity.EXTRA_CARD)).url);
        share(screen, "创业圈");
        Intent feed = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseFeedPublishActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(quote, ((CardEntity) feed.getSerializableExtra("card")).url);
        share(screen, "微信好友");
        // The third target starts no activity; only the failure toast is checked.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIsOfferedOnlyOnTheAppsOwnHosts() {
        // Every case here gets false: null, text that is not a URL, the loopback page, and a long
        // host under another domain.
        assertFalse(WebDetailActivity.urlCanGoBack(null));
        assertFalse(WebDetailActivity.urlCanGoBack("not a url"));
        assertFalse(WebDetailActivity.urlCanGoBack(pageUrl));
        assertFalse(WebDetailActivity.urlCanGoBack("http://evilwelian.com.example.org/x"));
    }
}
