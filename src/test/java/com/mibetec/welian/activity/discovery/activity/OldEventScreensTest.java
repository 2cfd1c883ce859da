/*
 * Drives the event order page, the sign-up form and the code-login screen through Robolectric
 * against an ApiServer started per test, then checks screen text, toasts, dialogs and the rows the
 * server stored. Each test starts the server, then the client, then logs a user in, and stops the
 * server afterwards. Events are seeded with ActivityEndpoints.seedActivity and turned into the
 * entities the screens receive by detailOf and chosen. Screens are opened with the same extras as
 * the app's own navigation. Server replies arrive asynchronously, so each expectation is polled
 * with OldDiscoverySupport.await before asserting.
 */
package com.mibetec.welian.activity.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.entity.ActivityCollectionInfo;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.eventbus.SignUpActivityEventBusEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.OldDiscoverySupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ActivityEndpoints;
import apiserver.ApiServer;
import de.greenrobot.event.EventBus;

/** The older event screens (order page, sign-up form) and the code login, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldEventScreensTest {

    /**
     * Its store is read directly to check what the screens sent.
     */
    private ApiServer server;
    /**
     * The logged-in user's record from login; its uid is compared with the stored order's owner.
     */
    private JsonObject me;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
        OldDiscoverySupport.startOldClient();
        // Login is given the running server, so it must come after the server and client have
        // started.
        me = OldDiscoverySupport.login(server, "张三");
    }

    @After
    public void stopServer() {
        // Runs after every test, whether it passed or failed.
        server.stop();
    }

    /** The event as the older detail page hands it on. */
    private static ActivityDetailEntity detailOf(JsonObject a) {
        ActivityDetailEntity detail = new ActivityDetailEntity();
        // A missing key in the seeded JSON makes get(...) return null and the getAs call throw
        // NullPointerException.
        detail.setActiveid(a.get("activeid").getAsInt());
        detail.name = a.get("title").getAsString();
        detail.startime = a.get("starttime").getAsString();
        detail.setEndtime(a.get("endtime").getAsString());
        ArrayList<ActivityCollectionInfo> confs = new ArrayList<ActivityCollectionInfo>();
        // Each sign-up field becomes an ActivityCollectionInfo carrying its fieldkey and title; an
        // empty confs array leaves the list empty.
        for (com.google.gson.JsonElement c : a.getAsJsonArray("confs")) {
            ActivityCollectionInfo info = new ActivityCollectionInfo();
            info.setField(c.getAsJsonObject().get("fieldkey").getAsString());
            info.setTitle(c.getAsJsonObject().get("title").getAsString());
            confs.add(info);
        }
        detail.setConfs(confs);
        return detail;
    }

    /**
     * One chosen ticket kind with its id, name, unit price and count; chosen(1, ..., 50f, 2) means
     * two tickets at 50, 100 in all.
     */
    private static ActivityTicketEntity chosen(int kindId, String name, float price, int count) {
        ActivityTicketEntity ticket = new ActivityTicketEntity();
        ticket.setTicketid(kindId);
        ticket.setName(name);
        ticket.setPrice(price);
        ticket.setNum(count);
        return ticket;
    }

    /** The order page as UIHelper.jumpToActivityOrderDetail opens it. */
    private ActivityOrderDetailActivity openOrder(ActivityDetailEntity detail, ActivityTicketEntity... tickets) {
        // The varargs are copied into an ArrayList because putSerializable needs a Serializable
        // list.
        ArrayList<ActivityTicketEntity> list = new ArrayList<ActivityTicketEntity>();
        for (ActivityTicketEntity t : tickets) list.add(t);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityDetailEntity", detail);
        bundle.putSerializable("ticketEntities", list);
        intent.putExtras(bundle);
        // setup() runs create, start, resume and makes the page visible, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(ActivityOrderDetailActivity.class, intent).setup().get();
    }

    private List<JsonObject> orders() {
        // Tests take index 0 as the order their page just placed.
        return server.store.table("orders");
    }

    @Test
    public void aPaidOrderIsPlacedAndStaysUnpaid() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "天使投资沙龙", 1, "北京", new String[0], 50);
        // Two tickets at 50 each: the summary shows a count of 2 and a total of 2 × 50 = 100.0,
        // printed with one decimal from a float.
        ActivityOrderDetailActivity page = openOrder(detailOf(a), chosen(1, "门票1", 50f, 2));

        assertEquals("天使投资沙龙", ((TextView) page.findViewById(R.id.mActivityName)).getText().toString());
        assertEquals("共2张", ((TextView) page.findViewById(R.id.mActivitySumTicketCount)).getText().toString());
        assertEquals("总计 100.0 元", ((TextView) page.findViewById(R.id.mActivitySumMoney)).getText().toString());

        page.findViewById(R.id.mTicketOrderBtn).performClick();
        // The click places the order over the network, so the test waits for the payment-result
        // toast instead of asserting at once.
        OldDiscoverySupport.await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = orders().get(0);
        assertEquals(me.get("uid").getAsInt(), order.get("uid").getAsInt());
        // A tolerance of 0.001 because the price is read back as a floating-point number.
        assertEquals(100.0, order.get("price").getAsDouble(), 0.001);
        // Alipay answered unpaid: the order waits for its payment and the page stays.
        assertEquals(1, order.get("status").getAsInt());
        // An unpaid order leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aFreeTicketSignsUpAndClosesThePage() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "创业者沙龙", 1, "北京", new String[0], 0);
        // Registered before the click, so the listener hears the event posted when the sign-up
        // succeeds.
        SignUpListener listener = new SignUpListener();
        List<SignUpActivityEventBusEntity> told = listener.told;
        EventBus.getDefault().register(listener);
        // Unregistering in finally keeps the listener off the default EventBus for later tests
        // even when an assertion fails.
        try {
            ActivityOrderDetailActivity page = openOrder(detailOf(a), chosen(1, "免费票", 0f, 1));
            page.findViewById(R.id.mTicketOrderBtn).performClick();
            // Waits until the page closes itself after the free order.
            OldDiscoverySupport.await(page::isFinishing);
            assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
            // The free order is stored with status 3, where the unpaid paid order kept status 1.
            assertEquals(3, orders().get(0).get("status").getAsInt());
            // told.get(0) throws if no event was posted; the first event must carry activityType
            // NoFree.
            assertEquals(SignUpActivityEventBusEntity.ActivityType.NoFree, told.get(0).activityType);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Hears the sign-ups the order page posts. */
    public static class SignUpListener {
        /**
         * Collects every event heard, in posting order.
         */
        final List<SignUpActivityEventBusEntity> told = new ArrayList<SignUpActivityEventBusEntity>();

        /**
         * greenrobot EventBus 2 finds this method by its onEvent name and calls it on the posting
         * thread; no annotation is needed.
         */
        public void onEvent(SignUpActivityEventBusEntity event) {
            told.add(event);
        }
    }

    @Test
    public void aSecondOrderOfTheSameEventIsRefused() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "路演日", 1, "北京", new String[0], 0);
        openOrder(detailOf(a), chosen(1, "免费票", 0f, 1)).findViewById(R.id.mTicketOrderBtn).performClick();
        // The first order must be stored before the second page opens, or the server would have
        // nothing to refuse the second against.
        OldDiscoverySupport.await(() -> orders().size() == 1);

        ActivityOrderDetailActivity again = openOrder(detailOf(a), chosen(1, "免费票", 0f, 1));
        again.findViewById(R.id.mTicketOrderBtn).performClick();
        // The server refuses the duplicate, and the page shows the already-signed-up toast.
        OldDiscoverySupport.await(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        // Still exactly one order: the refusal stored nothing.
        assertEquals(1, orders().size());
        // A refused order leaves the page open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void theSignUpFormSendsItsFieldsOnlyWhenAllAreFilled() throws Exception {
        // One sign-up field is seeded, so the form builds exactly one input row.
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "读书会", 1, "北京", new String[]{"微信号"}, 0);
        // As the older detail opens it (jumpToCollectionInfoPage).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveCollectionInfoActivity.class)
                .putExtra("Active_Detail", detailOf(a));
        ActiveCollectionInfoActivity form = Robolectric.buildActivity(ActiveCollectionInfoActivity.class, intent).setup().get();
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.ll_confirm_content);
        // One row per field in the event's confs.
        assertEquals(1, rows.getChildCount());
        assertEquals("微信号", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_main_title)).getText().toString());

        // An empty field stops the sign-up before anything is sent.
        form.findViewById(R.id.bt_confirm).performClick();
        // The empty field is caught on the client: a toast appears and no confirm dialog is shown.
        assertEquals("请输入确认信息！", ShadowToast.getTextOfLatestToast());
        // Passes whether no dialog was ever made or the latest one is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) rows.getChildAt(0).findViewById(R.id.et_collection_info)).setText("zhangsan");
        form.findViewById(R.id.bt_confirm).performClick();
        // The form asks for confirmation in a dialog, and the sure button there sends the sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldDiscoverySupport.await(form::isFinishing);
        JsonObject order = orders().get(0);
        assertEquals(3, order.get("status").getAsInt());
        // The stored order keeps each field as a pair of the field's name and the typed value.
        JsonObject field = order.getAsJsonArray("fields").get(0).getAsJsonObject();
        assertEquals("微信号", field.get("field").getAsString());
        assertEquals("zhangsan", field.get("value").getAsString());
    }

    /** The code login as UIHelper.jumpToCodeLogin opens it, with the desktop's key. */
    private CodeLoginActivity openCodeLogin(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class);
        Bundle bundle = new Bundle();
        // The scanned desktop key travels in a bundle under EXTRA_KEY.
        bundle.putString("EXTRA_KEY", key);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(CodeLoginActivity.class, intent).setup().get();
    }

    /**
     * Adds a loginkeys row with state 0; the tests then watch that state change to 1 after a
     * confirmation or 3 for an expired key.
     */
    private JsonObject desktopKey(String key) {
        JsonObject k = new JsonObject();
        k.addProperty("loginkey", key);
        k.addProperty("state", 0);
        server.store.table("loginkeys").add(k);
        // The returned object is the row added to the table, so polling its state sees changes the
        // server makes to that row.
        return k;
    }

    @Test
    public void aScannedKeyIsConfirmedAtTheServer() throws Exception {
        JsonObject key = desktopKey("desk-1");
        final CodeLoginActivity screen = openCodeLogin("desk-1");
        final TextView button = (TextView) screen.findViewById(R.id.mBtn);
        // The button switches to the confirm label only once the key check has answered.
        OldDiscoverySupport.await(() -> "确认登录".equals(button.getText().toString()));
        assertEquals(screen.getString(R.string.code_login_confirm),
                ((TextView) screen.findViewById(R.id.mAlertText)).getText().toString());

        button.performClick();
        // Confirming sets the key's state to 1 at the server, and the screen then finishes.
        OldDiscoverySupport.await(() -> key.get("state").getAsInt() == 1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aKeyThatRunsOutIsNotConfirmed() throws Exception {
        JsonObject key = desktopKey("desk-2");
        final CodeLoginActivity screen = openCodeLogin("desk-2");
        final TextView button = (TextView) screen.findViewById(R.id.mBtn);
        OldDiscoverySupport.await(() -> "确认登录".equals(button.getText().toString()));
        // Moves the main looper's clock on 62 seconds so the screen's delayed work runs; the key
        // then counts as run out and the button offers a rescan.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        assertEquals("重新扫描", button.getText().toString());

        button.performClick();
        // Tapping the button for the run-out key marks it with state 3 at the server.
        OldDiscoverySupport.await(() -> key.get("state").getAsInt() == 3);
    }

    @Test
    public void anUnknownKeyOffersToScanAgain() throws Exception {
        // No loginkeys row exists for this key, so the server does not know it.
        final CodeLoginActivity screen = openCodeLogin("stale");
        final TextView button = (TextView) screen.findViewById(R.id.mBtn);
        OldDiscoverySupport.await(() -> "重新扫描".equals(button.getText().toString()));
        TextView alert = (TextView) screen.findViewById(R.id.mAlertText);
        assertEquals(screen.getString(R.string.code_login_notval), alert.getText().toString());
        // The invalid-key text shows in red, and the alert is visible.
        assertEquals(screen.getResources().getColor(R.color.red), alert.getCurrentTextColor());
        assertEquals(View.VISIBLE, alert.getVisibility());
    }
}
