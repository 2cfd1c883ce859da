/*
 * Drives the older event screens end to end against a local ApiServer: from the events list to a
 * detail, free sign-up, ticket purchase, the sign-up list, code sign-in, bought tickets, the other
 * events list and the my-events lists. Before each test the shared caches are forgotten, the
 * server and the old client are started, and a user is logged in as me. After each test, every
 * screen opened through next is torn down before the server stops and the caches are cleared
 * again, including me's per-user ones. Tests seed rows into the server's store, open screens from
 * the intents their callers start, and poll UI text through OldDiscoverySupport.await, because the
 * loads finish asynchronously.
 */
package com.mibetec.welian.activity.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ActivityTicketEntity;
import com.mibetec.entity.dataresult.SignUserResultEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.OldDiscoverySupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apiserver.ActivityEndpoints;
import apiserver.ApiServer;

/** The older events list, detail, sign-up list and code sign-in, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class OldEventFlowTest {

    /**
     * Started in startServer and stopped in stopServer, once per test.
     */
    private ApiServer server;
    /**
     * The logged-in user's record; its uid ties seeded orders, the created event and the per-user
     * cache names to this session.
     */
    private JsonObject me;
    /**
     * Only starts screens; its shadow records the intents that next reads.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        // The older event screens keep their first pages at fixed paths and show them first.
        OldDiscoverySupport.forget(CACHES);
        server = ServerTestSupport.start();
        // The old screens' client is set up after the server starts and before any screen opens.
        OldDiscoverySupport.startOldClient();
        me = OldDiscoverySupport.login(server, "张三");
    }

    @After
    public void stopServer() {
        // The screens opened leave the event buses they joined.
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) screen.pause().stop().destroy();
        server.stop();
        // The uid is read from me because the per-user cache names end in it, for example
        // "joinedActivityList" followed by the uid.
        int uid = me.get("uid").getAsInt();
        OldDiscoverySupport.forget(CACHES);
        OldDiscoverySupport.forget("joinedActivityList" + uid, "collectionActivityList" + uid, "createdActivityList" + uid);
    }

    /**
     * Cache names that are not tied to a user, cleared both before and after each test.
     */
    private static final String[] CACHES = {"activityList", "activityCityList"};

    /**
     * Controllers of every screen started through next, kept so stopServer can pause, stop and
     * destroy them.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Works from any screen: it checks the next intent that from started, builds the named screen
     * with that intent, and records its controller in opened.
     */
    private <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search for the first ListView at or under root, trying children in index order;
     * returns null if there is none.
     */
    private static ListView listIn(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The events a list shows, by name. */
    private static String names(ListView rows) {
        // Only event items add a name, so header rows and other item types add nothing; a list
        // with no adapter gives an empty string.
        StringBuilder names = new StringBuilder();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof ActivityDetailEntity) names.append(((ActivityDetailEntity) item).getName()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Inserts an order for the user and event with the given tickets, price 0 and status 3.
     */
    private JsonObject order(JsonObject a, JsonObject user, com.google.gson.JsonArray tickets) {
        JsonObject order = new JsonObject();
        order.addProperty("activeid", a.get("activeid").getAsInt());
        order.addProperty("uid", user.get("uid").getAsInt());
        order.add("tickets", tickets);
        order.addProperty("price", 0);
        order.addProperty("status", 3);
        server.store.insert("orders", "orderid", order);
        // The store assigns orderid, and orderno and ticketno are then derived from it on the
        // returned object; orderid 1 gives "NO1" and "T1".
        order.addProperty("orderno", "NO" + order.get("orderid").getAsInt());
        order.addProperty("ticketno", "T" + order.get("orderid").getAsInt());
        return order;
    }

    /** The events list as the older discovery tab opens it, and the detail of its first event. */
    private ActivityDetailActivity openFirstEvent() throws Exception {
        // Started through the list screen's own start method, as the discovery tab does.
        ActivityListActivity.start(caller);
        ActivityListActivity list = next(caller, ActivityListActivity.class);
        final ListView rows = listIn(list.findViewById(R.id.mRefreshListView));
        // Waits until the adapter holds more items than its headers and footers, meaning at least
        // one event row; with one header and one footer, the count must exceed 2.
        OldDiscoverySupport.await(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first row after the headers is tapped, which opens that event's detail.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        return next(list, ActivityDetailActivity.class);
    }

    @Test
    public void aFreeEventOfTheListIsSignedUpFromItsDetail() throws Exception {
        // Seeds one event in 北京 whose last argument is 0, so the detail offers 我要报名 rather than a
        // ticket purchase.
        ActivityEndpoints.seedActivity(server.store, "创业者沙龙", 1, "北京", new String[0], 0);
        final ActivityDetailActivity detail = openFirstEvent();
        final TextView signUp = (TextView) detail.findViewById(R.id.mItemSignUpState);
        // The state label is polled because the detail fills it only after its load returns.
        OldDiscoverySupport.await(() -> "我要报名".equals(signUp.getText().toString()));

        signUp.performClick();
        // Tapping sign-up raises a confirm dialog, and its sure button sends the sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        OldDiscoverySupport.await(() -> "取消报名".equals(signUp.getText().toString()));
        // Once the label reads 取消报名 the sign-up is done, and the store's first order is checked
        // for me's uid and status 3.
        JsonObject order = server.store.table("orders").get(0);
        assertEquals(me.get("uid").getAsInt(), order.get("uid").getAsInt());
        assertEquals(3, order.get("status").getAsInt());
        // Its sign-up record shows when it was made, as an order made by the program's screens does.
        assertTrue(order.has("created"));
    }

    @Test
    public void aPaidEventsTicketsLeadToItsOrderPage() throws Exception {
        // With a last argument of 99, the same label reads 我要购票.
        ActivityEndpoints.seedActivity(server.store, "投资人见面会", 1, "北京", new String[0], 99);
        final ActivityDetailActivity detail = openFirstEvent();
        final TextView buy = (TextView) detail.findViewById(R.id.mItemSignUpState);
        OldDiscoverySupport.await(() -> "我要购票".equals(buy.getText().toString()));

        buy.performClick();
        // The ticket popup is polled for until Robolectric has recorded one on the application.
        OldDiscoverySupport.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView tickets = (ListView) popup.findViewById(R.id.list_view);
        // Row 0 is built straight from the popup's adapter; its add control raises that ticket's
        // count to one before the buy button is pressed.
        View row = tickets.getAdapter().getView(0, null, tickets);
        assertEquals("门票1", ((TextView) row.findViewById(R.id.ticket_name)).getText().toString());
        row.findViewById(R.id.add).performClick();
        popup.findViewById(R.id.buyTicketBtn).performClick();

        // The order page is started from the detail, showing the event name and a total of one
        // ticket.
        ActivityOrderDetailActivity order = next(detail, ActivityOrderDetailActivity.class);
        assertEquals("投资人见面会", ((TextView) order.findViewById(R.id.mActivityName)).getText().toString());
        assertEquals("共1张", ((TextView) order.findViewById(R.id.mActivitySumTicketCount)).getText().toString());
    }

    @Test
    public void theDetailListsThoseSignedUp() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "读书会", 1, "北京", new String[0], 0);
        // The order belongs to another user, so the sign-up list has someone besides me to show.
        JsonObject other = OldDiscoverySupport.user(server, "李四");
        JsonObject order = new JsonObject();
        order.addProperty("activeid", a.get("activeid").getAsInt());
        order.addProperty("uid", other.get("uid").getAsInt());
        order.add("tickets", new com.google.gson.JsonArray());
        order.addProperty("price", 0);
        order.addProperty("status", 3);
        server.store.insert("orders", "orderid", order);

        ActivityDetailActivity detail = openFirstEvent();
        // clickSignUperMoreBtn is called on the presenter directly, once the presenter holds the
        // loaded detail.
        OldDiscoverySupport.await(() -> detail.presenter.getActivityDetail() != null);
        detail.presenter.clickSignUperMoreBtn();
        ActivitySignUperListActivity signUpers = next(detail, ActivitySignUperListActivity.class);
        final ListView rows = listIn(signUpers.findViewById(R.id.mRefreshListView));
        OldDiscoverySupport.await(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The first data row, found after the header rows, is the other user's entry.
        Object first = rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("李四", ((com.mibetec.entity.ActivitySignUperEntity) first).getName());
    }

    @Test
    public void aWorkerWithThePasswordSignsTheHolderIn() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "路演日", 1, "北京", new String[0], 0);
        // The event's password is 8888; the 1234 entered below is a wrong one.
        a.addProperty("authpassword", "8888");
        JsonObject order = new JsonObject();
        order.addProperty("activeid", a.get("activeid").getAsInt());
        order.addProperty("uid", me.get("uid").getAsInt());
        order.add("tickets", new com.google.gson.JsonArray());
        order.addProperty("price", 0);
        order.addProperty("status", 3);
        server.store.insert("orders", "orderid", order);

        // What the scanner got for the event's code: the user is no worker of it yet.
        SignUserResultEntity scanned = new SignUserResultEntity();
        scanned.setActive(new com.mibetec.entity.ActivityDetailEntity());
        scanned.getActive().setActiveid(a.get("activeid").getAsInt());
        scanned.setWorker_status(-1);
        scanned.setOrder_id(order.get("orderid").getAsInt());
        // jumpToCodeSign takes the caller, the event id and this scan result, and with it starts
        // CodeAlertActivity, whose password area is visible.
        UIHelper.jumpToCodeSign(caller, a.get("activeid").getAsInt(), scanned);
        CodeAlertActivity alert = next(caller, CodeAlertActivity.class);
        assertEquals(View.VISIBLE, alert.findViewById(R.id.mAuthLayout).getVisibility());

        com.mibetec.view.EditChooseTransparentView password = (com.mibetec.view.EditChooseTransparentView) alert.findViewById(R.id.mPasswordView);
        password.setText("1234");
        alert.findViewById(R.id.mLoginBtn).performClick();
        // A wrong password leaves the alert open and raises a toast naming the error.
        OldDiscoverySupport.await(() -> "签到口令错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("8888");
        alert.findViewById(R.id.mLoginBtn).performClick();
        // The right password finishes the alert, which then starts the sign screen.
        OldDiscoverySupport.await(alert::isFinishing);
        CodeSignActivity sign = next(alert, CodeSignActivity.class);
        sign.findViewById(R.id.mBottomLayout).performClick();
        // Tapping the bottom layout signs the holder in: the order object gains a signtime, and
        // exactly one worker row is stored.
        OldDiscoverySupport.await(() -> order.has("signtime"));
        assertTrue(server.store.table("activityworkers").size() == 1);
    }

    @Test
    public void theTicketsBoughtAreShownFromTheDetail() throws Exception {
        JsonObject a = ActivityEndpoints.seedActivity(server.store, "投资人见面会", 1, "北京", new String[0], 99);
        com.google.gson.JsonArray tickets = new com.google.gson.JsonArray();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", 1);
        ticket.addProperty("name", "门票1");
        ticket.addProperty("price", 99);
        ticket.addProperty("count", 2);
        tickets.add(ticket);
        // An order for me holding two 门票1 tickets at 99, so the detail offers 查看我的门票.
        order(a, me, tickets);

        final ActivityDetailActivity detail = openFirstEvent();
        final TextView mine = (TextView) detail.findViewById(R.id.mItemSignUpState);
        OldDiscoverySupport.await(() -> "查看我的门票".equals(mine.getText().toString()));
        mine.performClick();
        OldDiscoverySupport.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView list = listIn(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("门票1", ((TextView) row.findViewById(R.id.mActivityTicketName)).getText().toString());
        // The count line shows the ticket's count of 2 as "x 2".
        assertEquals("x 2", ((TextView) row.findViewById(R.id.mActivityTicketCount)).getText().toString());
    }

    @Test
    public void theOtherEventsListLeadsToTheDetail() throws Exception {
        final JsonObject seeded = ActivityEndpoints.seedActivity(server.store, "路演日", 1, "北京", new String[0], 0);
        // Built directly rather than through next, so this screen is not in opened and stopServer
        // does not tear it down.
        ActivitiesListAcitivity list = Robolectric.buildActivity(ActivitiesListAcitivity.class,
                new Intent(caller, ActivitiesListAcitivity.class)).setup().get();
        // The list starts its first refresh half a second after it opens.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        final ListView rows = listIn(list.findViewById(R.id.mRefreshListView));
        // An earlier test's cached list shows first; the row is pressed once the server's list has replaced it.
        OldDiscoverySupport.await(() -> "路演日".equals(names(rows)) && seeded.get("activeid").getAsInt()
                == ((ActivityDetailEntity) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getActiveid());
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        ActivityDetailActivity detail = next(list, ActivityDetailActivity.class);
        final TextView signUp = (TextView) detail.findViewById(R.id.mItemSignUpState);
        OldDiscoverySupport.await(() -> "我要报名".equals(signUp.getText().toString()));
    }

    @Test
    public void myEventsListThoseJoinedAndThoseCreated() throws Exception {
        JsonObject joined = ActivityEndpoints.seedActivity(server.store, "读书会", 1, "北京", new String[0], 0);
        JsonObject created = ActivityEndpoints.seedActivity(server.store, "路演日", 1, "北京", new String[0], 0);
        order(joined, me, new com.google.gson.JsonArray());
        // The first event is joined through an order; the second is made mine by setting its uid
        // to me's.
        created.addProperty("uid", me.get("uid").getAsInt());

        // Page 0 opens on the joined list; each page's fragment is tagged "fragments" plus its
        // page index.
        com.mibetec.welian.activity.me.MyActivitiesActivity.jumpToCurrentPage(caller, 0);
        com.mibetec.welian.activity.me.MyActivitiesActivity mine = next(caller, com.mibetec.welian.activity.me.MyActivitiesActivity.class);
        final ListView joinedRows = listIn(mine.getSupportFragmentManager().findFragmentByTag("fragments0").getView());
        OldDiscoverySupport.await(() -> "读书会".equals(names(joinedRows)));

        // mThreeLayout switches to page index 2, and idling the looper lets the fragment change
        // run before its view is read.
        mine.findViewById(R.id.mThreeLayout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        final ListView createdRows = listIn(mine.getSupportFragmentManager().findFragmentByTag("fragments2").getView());
        OldDiscoverySupport.await(() -> "路演日".equals(names(createdRows)));
    }

    @Test
    public void theOlderMyEventsListsShowTheJoinedAndTheCollected() throws Exception {
        JsonObject joined = ActivityEndpoints.seedActivity(server.store, "读书会", 1, "北京", new String[0], 0);
        JsonObject kept = ActivityEndpoints.seedActivity(server.store, "路演日", 1, "北京", new String[0], 0);
        order(joined, me, new com.google.gson.JsonArray());
        JsonObject mark = new JsonObject();
        mark.addProperty("activeid", kept.get("activeid").getAsInt());
        mark.addProperty("uid", me.get("uid").getAsInt());
        // The collection mark is appended straight to the activitycollections table rather than
        // through insert, so no id is assigned to it.
        server.store.table("activitycollections").add(mark);

        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        MyJoinedActivitiesFragment joinedList = new MyJoinedActivitiesFragment();
        MyCollectionActivitiesFragment keptList = new MyCollectionActivitiesFragment();
        // Both fragments are added to a bare FragmentActivity and committed at once, so their
        // views exist when read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, joinedList).add(android.R.id.content, keptList).commitNow();
        // Each list starts its refresh half a second after it shows.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        final ListView joinedRows = listIn(joinedList.getView());
        final ListView keptRows = listIn(keptList.getView());
        OldDiscoverySupport.await(() -> "读书会".equals(names(joinedRows)) && "路演日".equals(names(keptRows)));
        joinedRows.performItemClick(null, joinedRows.getHeaderViewsCount(), 0);
        // A tap on the joined list starts the event detail from the host activity.
        assertEquals(ActivityDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityPickedInThePopupNarrowsTheList() throws Exception {
        ActivityEndpoints.seedActivity(server.store, "读书会", 1, "北京", new String[0], 0);
        ActivityEndpoints.seedActivity(server.store, "路演日", 2, "上海", new String[0], 0);
        ActivityListActivity.start(caller);
        ActivityListActivity list = next(caller, ActivityListActivity.class);
        final ListView rows = listIn(list.findViewById(R.id.mRefreshListView));
        // Before any city is chosen, both cities' events are listed.
        OldDiscoverySupport.await(() -> names(rows).contains("读书会") && names(rows).contains("路演日"));

        // The list keeps the city it last showed, in preferences that outlive the test.
        com.mibetec.utility.AppPreferences kept = com.mibetec.welian.MyApplication.getInstance().getUserSession();
        // The stored last city is saved here, and the finally block restores it even if an
        // assertion fails.
        int keptId = kept.getLastCityId();
        String keptName = kept.getLastCityName();
        try {
            list.findViewById(R.id.mActivityAddress).performClick();
            // cityRow stays at -1 until the popup lists 上海, so polling waits for the city list to
            // load.
            OldDiscoverySupport.await(() -> cityRow("上海") >= 0);
            ListView cities = listIn(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            // The position found by cityRow is clicked, with a null view and an id of 0.
            cities.performItemClick(null, cityRow("上海"), 0);
            OldDiscoverySupport.await(() -> "路演日".equals(names(rows)));
            assertEquals("上海", ((TextView) list.findViewById(R.id.mActivityAddress)).getText().toString());
            // 路演日 was seeded with city id 2, so picking 上海 narrows the list to it and stores 2 as
            // the last city.
            assertEquals(2, kept.getLastCityId());
        } finally {
            kept.setLastCityId(keptId);
            kept.setLastCityName(keptName);
        }
    }

    /** The row of the city in the city popup shown last; -1 before it shows it. */
    private static int cityRow(String name) {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A missing popup, a missing list or a missing adapter all lead to -1.
        ListView cities = popup == null ? null : listIn(popup.getContentView());
        for (int i = 0; cities != null && cities.getAdapter() != null && i < cities.getAdapter().getCount(); i++) {
            Object city = cities.getAdapter().getItem(i);
            // Only entries of the network CityEntity type can match, compared by their name field.
            if (city instanceof com.mibetec.welian.datasource.net.bean.CityEntity
                    && name.equals(((com.mibetec.welian.datasource.net.bean.CityEntity) city).name)) return i;
        }
        return -1;
    }
}
