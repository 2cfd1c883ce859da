/*
 * Robolectric tests that drive the events screens against a local ApiServer that each test starts
 * fresh. setUp logs in one user and seeds two events. 投资人见面会 is seeded with no extra fields and a
 * last argument of 99; 创业者沙龙 is seeded with one field ("微信号") and 0. Tests build activities, wait
 * with await until the server's replies render, and follow each started intent with nextStarted
 * into the next screen. detail() feeds signUpPage(), so the order form is only reached once the
 * detail has loaded. Assertions read both the screens and the server's "orders" table and call
 * log.
 */
package com.mibetec.welian.ui.activity.activities;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;
import com.mibetec.welian.ui.fragment.activity.ActivityListFragment;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ActivityEndpoints;
import apiserver.ApiServer;

/** List events, search one, open it, sign up; see the order and the ticket; the sign-up list. */
@RunWith(RobolectricTestRunner.class)
public class EventsFlowTest {
    /**
     * Started in setUp and stopped in tearDown; tests read its store and its call log directly
     * instead of going through the app.
     */
    private ApiServer server;
    private UserEntity user;
    /**
     * The seeded 创业者沙龙 row. aPaidSignUpStaysUnpaid reassigns it, so from then on detail() and
     * meetupId() in that test point at the other event.
     */
    private JsonObject meetup;

    /** Hosts a tab page as the discovery tab does. */
    public static class Host extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment tests add into R.id.container. Without this id on the root, the add in
            // theEventListShowsTheEvents would have no container to attach to.
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.container);
            setContentView(root);
        }
    }

    /**
     * Runs before each test, so every test starts with one logged-in user, two events and an empty
     * "orders" table.
     */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        // The name 活动用户 is what the sign-up list and the order detail are later expected to show.
        user = EventsTestSupport.login(server, "13900000002", "活动用户");
        // Seeded first, so this event is row 0 of the "activities" table, which
        // aPaidSignUpStaysUnpaid relies on.
        ActivityEndpoints.seedActivity(server.store, "投资人见面会", 1, "北京", new String[0], 99);
        meetup = ActivityEndpoints.seedActivity(server.store, "创业者沙龙", 1, "北京", new String[]{"微信号"}, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads "activeid" from the seeded row. Every screen here receives this id as an int extra,
     * under "mDetailEntity" or "activityId".
     */
    private int meetupId() {
        return meetup.get("activeid").getAsInt();
    }

    @Test
    public void theEventListShowsTheEvents() throws Exception {
        final Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists before await starts
        // polling the window's texts.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, ActivityListFragment.newInstance()).commitNow();
        // Waits for one title first, because the list fills asynchronously; once it has appeared,
        // the other seeded event must already be listed too.
        await(() -> texts(host.getWindow().getDecorView()).contains("创业者沙龙"));
        assertTrue(texts(host.getWindow().getDecorView()).contains("投资人见面会"));
    }

    @Test
    public void theEventListLinkOpensTheDiscoveryTab() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ActivityListFragment.jumpToCurrentPage(host);
        Intent started = nextStarted(host);
        assertEquals(com.mibetec.welian.ui.activity.login.MainTabsActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing INDEX extra fails the check instead of passing by
        // accident.
        assertEquals(1, started.getIntExtra("INDEX", 0));
    }

    @Test
    public void theFinancingListNarrowsToThePickedCity() throws Exception {
        ActivityEndpoints.seedActivity(server.store, "杭州天使路演", 179, "杭州", new String[0], 0);
        ActivityEndpoints.seedActivity(server.store, "北京融资沙龙", 131, "北京", new String[0], 0);
        // The page loads with no city picked. It is expected to list the Beijing event before the
        // filter is applied.
        final MyFinancingActivitiesActivity page = Robolectric.buildActivity(MyFinancingActivitiesActivity.class).setup().get();
        // Waiting for the Beijing event here means the absence check further down tests the
        // filter, not a list that simply has not loaded yet.
        await(() -> texts(page.getWindow().getDecorView()).contains("北京融资沙龙"));
        // The area filter lists the city table; 杭州 is picked.
        page.findViewById(R.id.filter_area_layout).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView cities = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // Lays out the popup's list so its rows exist as children before the loop walks them.
        com.mibetec.welian.ui.activity.project.ProjectTestSupport.layout(cities);
        // Clicks the row whose text is exactly 杭州. If no row matches, nothing is clicked and the
        // wait below never holds.
        for (int i = 0; i < cities.getChildCount(); i++) {
            TextView name = (TextView) cities.getChildAt(i).findViewById(R.id.txt_menu_item_text);
            if (name != null && "杭州".equals(name.getText().toString())) cities.getChildAt(i).findViewById(R.id.rl_parent).performClick();
        }
        await(() -> !texts(page.getWindow().getDecorView()).contains("北京融资沙龙"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("杭州天使路演"));
    }

    @Test
    public void searchingAWordFindsTheEvent() throws Exception {
        // The keyword 沙龙 appears in 创业者沙龙 but not in 投资人见面会, so exactly one of the two seeded
        // events should match.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchActivity.class).putExtra("keyword", "沙龙");
        final ActivitySearchActivity search = Robolectric.buildActivity(ActivitySearchActivity.class, intent).setup().get();
        await(() -> texts(search.getWindow().getDecorView()).contains("创业者沙龙"));
        assertFalse(texts(search.getWindow().getDecorView()).contains("投资人见面会"));
        // Tapping the result opens the event.
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent opened = nextStarted(search);
        assertEquals(ActivityEntrepreneureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(meetupId(), opened.getIntExtra("mDetailEntity", 0));
    }

    /**
     * Opens 创业者沙龙's detail by id and returns only after the presenter holds the server's detail,
     * so callers can read operationStatus straight away.
     */
    private ActivityEntrepreneureDetailActivity detail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEntrepreneureDetailActivity.class).putExtra("mDetailEntity", meetupId());
        final ActivityEntrepreneureDetailActivity detail = Robolectric.buildActivity(ActivityEntrepreneureDetailActivity.class, intent).setup().get();
        await(() -> detail.presenter.getDetail() != null);
        return detail;
    }

    private ActivityOrderDetailActivity signUpPage() throws Exception {
        return signUpPage(detail());
    }

    /**
     * operationStatus 2 is the state in which the bottom bar leads to the order form. The same
     * click opens ActiveRecordActivity once the user has two orders, as the sign-up test shows.
     */
    private ActivityOrderDetailActivity signUpPage(ActivityEntrepreneureDetailActivity detail) throws Exception {
        assertEquals(2, detail.presenter.getDetail().operationStatus);
        detail.findViewById(R.id.buttons_bottom_container).performClick();
        Intent order = nextStarted(detail);
        assertEquals(ActivityOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityOrderDetailActivity.class, order).setup().get();
    }

    /**
     * The form rows follow the event's required fields. 创业者沙龙 has exactly one, so child 0 holds
     * the only input.
     */
    private static EditText field(ActivityOrderDetailActivity page) {
        LinearLayout form = (LinearLayout) page.findViewById(2131690273);
        return (EditText) form.getChildAt(0).findViewById(2131691233);
    }

    @Test
    public void signingUpMakesAnOrderAndATicket() throws Exception {
        ActivityEntrepreneureDetailActivity shown = detail();
        // The sign-up count starts at "0"; it is checked again after submitting, on this same
        // detail instance.
        assertEquals("0", ((TextView) shown.findViewById(R.id.activity_title_count)).getText().toString());
        final ActivityOrderDetailActivity page = signUpPage(shown);
        field(page).setText("wx_alice");
        // Submits the form. On success the order page finishes itself, which is what the next wait
        // detects.
        page.findViewById(2131689708).performClick();
        await(() -> page.isFinishing());
        // The detail it was opened from counts the sign-up at once.
        assertEquals("1", ((TextView) shown.findViewById(R.id.activity_title_count)).getText().toString());
        List<JsonObject> orders = server.store.table("orders");
        assertEquals(1, orders.size());
        final String ticketNo = orders.get(0).get("ticketno").getAsString();
        // A free sign-up is stored straight away as status 3, with a ticket number.
        assertEquals(3, orders.get(0).get("status").getAsInt());

        // The detail now offers the user's ticket.
        ActivityEntrepreneureDetailActivity detail = detail();
        assertEquals(3, detail.presenter.getDetail().operationStatus);
        assertEquals(ticketNo, detail.presenter.getDetail().tickets.get(0).ticketId);

        // The order in its order detail: a signed-up order goes on to its ticket.
        Intent orderIntent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetailActivity.class)
                .putExtra("activityDetailEntity", detail.presenter.getDetail()).putExtra("EXTRA_TYPE", 5)
                .putExtra("EXTRA_TICKET_NO", orders.get(0).get("orderno").getAsString());
        // EXTRA_TYPE 5 with the order number: for an order in status 3, this page forwards to the
        // ticket view and finishes instead of staying open.
        final ActivityOrderDetailActivity order = Robolectric.buildActivity(ActivityOrderDetailActivity.class, orderIntent).setup().get();
        await(order::isFinishing);
        Intent toTicket = nextStarted(order);
        assertEquals(ActivityViewTicketActivity.class.getName(), toTicket.getComponent().getClassName());

        // The ticket in view ticket.
        final ActivityViewTicketActivity ticket = Robolectric.buildActivity(ActivityViewTicketActivity.class, toTicket).setup().get();
        // The ticket number carried by the forwarding intent, which the ticket view is expected to
        // display.
        final String shownNo = toTicket.getStringExtra("EXTRA_TICKET_NO");
        await(() -> ((TextView) ticket.findViewById(2131690146)).getText().toString().contains(shownNo));
        assertTrue(texts(ticket.getWindow().getDecorView()).contains("创业者沙龙"));

        // With a second (unpaid) sign-up, the detail opens the list of the user's sign-ups.
        JsonObject unpaid = orders.get(0).deepCopy();
        unpaid.addProperty("status", 1);
        server.store.insert("orders", "orderid", unpaid);
        // With two orders, the same bottom-bar click opens the user's list of sign-ups instead of
        // the order form.
        ActivityEntrepreneureDetailActivity twice = detail();
        twice.findViewById(R.id.buttons_bottom_container).performClick();
        final ActiveRecordActivity records = Robolectric.buildActivity(ActiveRecordActivity.class, nextStarted(twice)).setup().get();
        // Lays the window out on every poll, because the records list only creates rows during
        // layout and its data arrives asynchronously.
        await(() -> {
            com.mibetec.welian.ui.activity.project.ProjectTestSupport.layout(records.getWindow().getDecorView());
            return texts(records.getWindow().getDecorView()).contains("共1张");
        });
        // Each record names its order's time.
        assertTrue(texts(records.getWindow().getDecorView()).contains("编号：" + orders.get(0).get("created").getAsString()));
    }

    @Test
    public void mySignUpsListTheEvent() throws Exception {
        ActivityOrderDetailActivity page = signUpPage();
        field(page).setText("wx_alice");
        page.findViewById(2131689708).performClick();
        // The order page's finish is not awaited here, so the wait is on the server's "orders"
        // table instead.
        await(() -> !server.store.table("orders").isEmpty());
        // 我的活动 opens on 我报名的; the other tabs (collected, created) hold nothing.
        final MyEntrepreneureActivitiesActivity mine = Robolectric.buildActivity(MyEntrepreneureActivitiesActivity.class).setup().get();
        await(() -> texts(mine.getWindow().getDecorView()).contains("创业者沙龙"));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        ActivityOrderDetailActivity page = signUpPage();
        // An empty answer to the one required field must be refused before any request is sent.
        field(page).setText("");
        page.findViewById(2131689708).performClick();
        // Gives any background request time to happen, so the checks below can show that none was
        // made.
        Thread.sleep(300);
        assertEquals("请输入确认信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(server.store.table("orders").isEmpty());
        // Checks the server's call log as well as the table, so a create request that failed on
        // the server would still be caught.
        assertFalse(server.calls().contains("/activity/order/create"));
    }

    @Test
    public void theSignUpListShowsWhoSignedUp() throws Exception {
        ActivityOrderDetailActivity page = signUpPage();
        field(page).setText("wx_alice");
        page.findViewById(2131689708).performClick();
        await(() -> !server.store.table("orders").isEmpty());
        // The list is opened by event id after a sign-up; the logged-in user's name is expected
        // among the entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySignUperListActivity.class).putExtra("activityId", meetupId());
        final ActivitySignUperListActivity list = Robolectric.buildActivity(ActivitySignUperListActivity.class, intent).setup().get();
        await(() -> texts(list.getWindow().getDecorView()).contains("活动用户"));
    }

    @Test
    public void aFinancingOrderIsTitledAsViewingTheSignUp() throws Exception {
        // EXTRA_TYPE 3 with an empty order number; only the action bar title is checked, without
        // waiting on any request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOrderDetailActivity.class)
                .putExtra("activityDetailEntity", detail().presenter.getDetail()).putExtra("EXTRA_TYPE", 3).putExtra("EXTRA_TICKET_NO", "");
        ActivityOrderDetailActivity order = Robolectric.buildActivity(ActivityOrderDetailActivity.class, intent).setup().get();
        assertEquals("查看报名信息", order.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aPaidSignUpStaysUnpaid() throws Exception {
        // Points meetup at row 0, the event seeded with 99, so detail() and meetupId() use that
        // event in this test.
        meetup = server.store.table("activities").get(0);
        ActivityEntrepreneureDetailActivity detail = detail();
        // For this event the detail reports operationStatus 8, not the 2 that signUpPage expects,
        // so the order page is opened through the presenter instead.
        assertEquals(8, detail.presenter.getDetail().operationStatus);
        // Hands the presenter one ticket kind, as if the user had picked it. This starts the order
        // page that nextStarted then reads.
        detail.presenter.showSignUpList(new java.util.ArrayList<>(java.util.Collections.singletonList(ticketKind())));
        final ActivityOrderDetailActivity page = Robolectric.buildActivity(ActivityOrderDetailActivity.class, nextStarted(detail)).setup().get();
        // The chosen ticket's row shows its participant count and status as they are.
        assertEquals("2", ((TextView) page.findViewById(R.id.participants_count)).getText().toString());
        assertEquals("0", ((TextView) page.findViewById(R.id.status)).getText().toString());
        page.findViewById(2131689708).performClick();
        // The order row is stored, and the submit ends in the "支付未完成" toast instead of a finished
        // payment.
        await(() -> !server.store.table("orders").isEmpty() && "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The order stays in status 1, unlike the free event's status 3.
        assertEquals(1, server.store.table("orders").get(0).get("status").getAsInt());
        ActivityEntrepreneureDetailActivity again = detail();
        // With an unpaid order the detail reports operationStatus 4.
        assertEquals(4, again.presenter.getDetail().operationStatus);
        // The record opens the unpaid order in its order detail, and it stays there.
        again.presenter.viewTicket();
        final ActivityOrderDetailActivity order = Robolectric.buildActivity(ActivityOrderDetailActivity.class, nextStarted(again)).setup().get();
        await(() -> server.calls().contains("/activity/order/ticket") && texts(order.getWindow().getDecorView()).contains("活动用户"));
        // Unlike the status 3 order, which forwards to its ticket and finishes, an unpaid order
        // keeps its order detail open.
        assertFalse(order.isFinishing());
    }

    /**
     * One ticket kind: id 1, price 99, one bought, two participants. The two participants are what
     * the order page is checked to show.
     */
    private com.mibetec.welian.datasource.net.bean.resp.OrderItemResp ticketKind() {
        com.mibetec.welian.datasource.net.bean.resp.OrderItemResp kind = new com.mibetec.welian.datasource.net.bean.resp.OrderItemResp();
        kind.id = 1;
        kind.price = 99;
        kind.buyCount = 1;
        kind.participantsCount = 2;
        kind.title = "门票1";
        return kind;
    }
}
