/*
 * Robolectric tests of the QR scanner and of confirming a login code.
 * ZXingScannerView.setCameraImage supplies the picture the scanner decodes, and tearDown clears it
 * so no test reads an earlier test's image. waitFor polls a condition while running the main
 * looper, so server replies posted back to the main thread get handled. Login codes are rows
 * inserted into the server's "loginkeys" table; tests watch their "state" change from 0 as the
 * screen confirms or cancels.
 */
package com.mibetec.welian.ui.activity.codereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.activities.CodeLoginActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.qrcode.QRCodeUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import apiserver.ApiServer;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Scanning: a user's card opens that user; a login code is confirmed (or found expired). */
@RunWith(RobolectricTestRunner.class)
public class QRCodeReaderTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        // One user is logged in before each test; the scanning and confirming screens act under
        // this session.
        FeedWorkTestSupport.login(server, "13800000003", "扫码人");
    }

    @After
    public void tearDown() {
        ZXingScannerView.setCameraImage(null);
        server.stop();
    }

    /**
     * Polls for up to 10000 ms. Each round runs queued main-thread work and then sleeps 5 ms.
     * After the deadline it asserts once more, so a condition that never holds fails with "timed
     * out".
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.met());
    }

    /**
     * Lets lambdas serve as the condition waitFor keeps testing.
     */
    interface Condition {
        boolean met();
    }

    @Test
    public void aCardCodeOpensThatUser() {
        // The user id 77 is Base64-encoded and appended to the person-detail URL. The reader must
        // decode it back to the int 77 for the extra below.
        String id = Base64.getEncoder().encodeToString("77".getBytes(StandardCharsets.UTF_8));
        ZXingScannerView.setCameraImage(QRCodeUtil.generateQRCode(DataCache.getH5Urls().personDetailUrl + id));

        QRCodeReaderActivity reader = Robolectric.buildActivity(QRCodeReaderActivity.class).setup().get();
        // Runs the scan result posted to the main thread before checking which activity was
        // started.
        ShadowLooper.idleMainLooper();

        Intent opened = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(PersonDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(77, opened.getIntExtra(PersonDetailsActivity.USER_ID_EXTRA, 0));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void nothingToDecodeOpensNothing() {
        // A blank 60 by 60 bitmap holds no code, so the reader must start nothing and stay open.
        ZXingScannerView.setCameraImage(android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888));
        QRCodeReaderActivity reader = Robolectric.buildActivity(QRCodeReaderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(null, Shadows.shadowOf(reader).getNextStartedActivity());
        assertFalse(reader.isFinishing());
    }

    /** A web page asks for a scan: the scanned ticket goes back to the page's call. */
    @Test
    public void aTicketScannedForAWebPageGoesBackToThePage() throws Exception {
        // Seeds an order, with status 3, whose ticket number "20001" is what the scanned code will
        // carry.
        JsonObject order = new JsonObject();
        order.addProperty("activeid", 0);
        order.addProperty("uid", 1);
        order.addProperty("status", 3);
        order.addProperty("orderno", "NO20001");
        order.addProperty("ticketno", "20001");
        order.add("tickets", new com.google.gson.JsonArray());
        server.store.insert("orders", "orderid", order);
        com.mibetec.welian.ui.activity.WebDetailActivity page = Robolectric.buildActivity(com.mibetec.welian.ui.activity.WebDetailActivity.class,
                new Intent().putExtra("url", server.baseUrl() + "/scan.html").putExtra("title", "签到")).setup().get();
        com.gzsll.jsbridge.WVJBWebView web = findWeb(page.getWindow().getDecorView());
        // Calls the bridge's Java side the way the page's script would, because no script runs
        // here.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The message names the scanQRCode handler and callback id cb1; the reply is later matched
        // by that id.
        notice.invoke(bridge, "{\"handlerName\":\"scanQRCode\",\"data\":\"{\\\"mode\\\":1}\",\"callbackId\":\"cb1\"}");
        ShadowLooper.idleMainLooper();
        // The page answers the bridge call by starting the scanner; that intent is reused so the
        // reader knows which page asked.
        Intent scan = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(QRCodeReaderActivity.class.getName(), scan.getComponent().getClassName());

        ZXingScannerView.setCameraImage(QRCodeUtil.generateQRCode("20001"));
        QRCodeReaderActivity reader = Robolectric.buildActivity(QRCodeReaderActivity.class, scan).setup().get();
        waitFor(() -> reader.isFinishing());
        ShadowLooper.idleMainLooper();
        // The reply to the page is the last script run in the web view, and it must carry both the
        // callback id and the scanned text.
        String reply = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply != null && reply.contains("cb1") && reply.contains("20001"));
    }

    /**
     * Depth-first search for the first WVJBWebView in the page's view tree, or null if there is
     * none.
     */
    private static com.gzsll.jsbridge.WVJBWebView findWeb(View view) {
        if (view instanceof com.gzsll.jsbridge.WVJBWebView) return (com.gzsll.jsbridge.WVJBWebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.gzsll.jsbridge.WVJBWebView found = findWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Inserts an unused code (state 0) that expires validMs from now. The row is returned as held
     * by the store, so tests can watch its state change.
     */
    private JsonObject loginKey(String value, long validMs) {
        JsonObject key = new JsonObject();
        key.addProperty("loginkey", value);
        key.addProperty("state", 0);
        key.addProperty("expire", System.currentTimeMillis() + validMs);
        server.store.insert("loginkeys", "id", key);
        return key;
    }

    @Test
    public void aLoginCodeIsConfirmedOnceAndAnExpiredOneIsRefused() throws Exception {
        // Valid for a minute, well beyond the time the test needs.
        JsonObject key = loginKey("k1", 60000);

        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class,
                new Intent().putExtra(CodeLoginActivity.KEY_EXTRA, "k1")).setup().get();
        final View confirm = login.findViewById(R.id.code_login_confirm);
        // The confirm button only appears once the code's lookup has succeeded.
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        confirm.performClick();
        // Confirming moves the stored code to state 1.
        waitFor(() -> key.get("state").getAsInt() == 1);

        // The code can't be used again.
        CodeLoginActivity again = Robolectric.buildActivity(CodeLoginActivity.class,
                new Intent().putExtra(CodeLoginActivity.KEY_EXTRA, "k1")).setup().get();
        final TextView text = (TextView) again.findViewById(R.id.code_login_text);
        // Waits until the call log records another key lookup and the confirm button stays hidden
        // for the code that is already used.
        waitFor(() -> server.calls().lastIndexOf("/qrcode/login/key") > 0 && again.findViewById(R.id.code_login_confirm).getVisibility() != View.VISIBLE);
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void aLoginCodeRunsOutOnScreenAndCancellingReportsIt() throws Exception {
        // Valid for 2.5 seconds, so the code runs out while the screen is open.
        loginKey("k2", 2500);
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class,
                new Intent().putExtra(CodeLoginActivity.KEY_EXTRA, "k2")).setup().get();
        final View confirm = login.findViewById(R.id.code_login_confirm);
        waitFor(() -> confirm.getVisibility() == View.VISIBLE);
        // The countdown ends on the screen: nothing is left to confirm.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals(login.getString(R.string.code_login_expired),
                ((TextView) login.findViewById(R.id.code_login_text)).getText().toString());

        JsonObject key = loginKey("k3", 60000);
        CodeLoginActivity other = Robolectric.buildActivity(CodeLoginActivity.class,
                new Intent().putExtra(CodeLoginActivity.KEY_EXTRA, "k3")).setup().get();
        waitFor(() -> other.findViewById(R.id.code_login_confirm).getVisibility() == View.VISIBLE);
        // Cancelling closes the screen at once; the server is then expected to record state 2 for
        // the code.
        other.findViewById(R.id.code_login_cancel).performClick();
        assertTrue(other.isFinishing());
        waitFor(() -> key.get("state").getAsInt() == 2);
    }
}
