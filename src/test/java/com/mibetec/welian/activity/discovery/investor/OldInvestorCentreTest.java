/*
 * Drives the older investor centre screens under Robolectric against a locally started API server.
 * Each test seeds investor users into the server's store, opens a screen through the app's own
 * entry point, then follows each started intent with next, polling OldDiscoverySupport.await until
 * the replies show up in the views. Setup clears the listed caches, starts the server and the
 * older client, then logs in. Teardown destroys every screen that next built and stops the server.
 * listIn, names and box pull the list rows and checkboxes out of view trees so the tests can read
 * and click them.
 */
package com.mibetec.welian.activity.discovery.investor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.OldDiscoverySupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.entity.Investor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The older investor centre (activity/discovery/investor): lists with the condition popup, search with history, detail. */
@RunWith(RobolectricTestRunner.class)
public class OldInvestorCentreTest {

    /**
     * Cache keys handed to OldDiscoverySupport.forget both before the server starts and after it
     * stops, so each test begins and ends with the same set forgotten.
     */
    private static final String[] CACHES = {"InvestFilterCondition", "newestInvestor", "hotestInvestor", "feedbcakInvestor"};

    private ApiServer server;
    /**
     * Built and set up when JUnit creates the test instance, which it does afresh for every test
     * method; it only serves as the context whose started intents next reads.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        OldDiscoverySupport.forget(CACHES);
        server = ServerTestSupport.start();
        OldDiscoverySupport.startOldClient();
        // login needs the running server, so it must come after start.
        OldDiscoverySupport.login(server, "创始人");
    }

    @After
    public void stopServer() {
        // The screens opened leave the event buses they joined.
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) screen.pause().stop().destroy();
        server.stop();
        OldDiscoverySupport.forget(CACHES);
    }

    /**
     * Stores a user through OldDiscoverySupport.user and marks it as an authenticated investor in
     * the given city. The city is what the region filter in the first test keeps or drops. The
     * same object is returned, so a test can read the uid the store gave it.
     */
    private JsonObject investor(String name, int cityId, String city) {
        JsonObject user = OldDiscoverySupport.user(server, name);
        user.addProperty("investorauth", 1);
        user.addProperty("company", "红杉资本");
        user.addProperty("position", "合伙人");
        user.addProperty("cityid", cityId);
        user.addProperty("cityname", city);
        return user;
    }

    /**
     * Every controller built by next, kept so teardown can destroy it; screens built any other way
     * are not in this list.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Robolectric hands back the started intents in order, so each call reads the next start made
     * from the given activity. The target class is asserted before the screen is built and
     * recorded. If nothing was started, started is null and the call fails with a
     * NullPointerException rather than the assertion.
     */
    private <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search in child order that counts the root itself; returns the first ListView
     * found, or null if there is none.
     */
    private static ListView listIn(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the names of the Investor items in adapter order and skips header and other items, so
     * rows 李四 and 王五 give "李四 王五" and an empty adapter gives "".
     */
    private static String names(ListView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof Investor) names.append(((Investor) item).user.name).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Casts every child to CheckBox, so a group holding any other view throws ClassCastException;
     * returns the first box whose label matches and fails when none does.
     */
    private static CheckBox box(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            CheckBox box = (CheckBox) group.getChildAt(i);
            if (text.equals(box.getText().toString())) return box;
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void theConditionPopupNarrowsTheListAndARowOpensItsDetail() throws Exception {
        investor("李四", 1, "北京");
        investor("王五", 2, "上海");
        UIHelper.jumpToInvestorList(caller);
        InvestorListActivity centre = next(caller, InvestorListActivity.class);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // fetches the fragment for page 0.
        Fragment page = centre.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        final ListView rows = listIn(page.getView());
        // Waits until both investors are listed, so the filter below has two rows to narrow.
        OldDiscoverySupport.await(() -> names(rows).contains("李四") && names(rows).contains("王五"));

        centre.findViewById(R.id.mSwitchScreeningLayout).performClick();
        OldDiscoverySupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        box((ViewGroup) popup.getContentView().findViewById(R.id.fg_project_region), "上海").setChecked(true);
        popup.getContentView().findViewById(R.id.bt_confirm).performClick();
        // An exact match on the joined names: 北京's 李四 must be gone, not just 王五 present.
        OldDiscoverySupport.await(() -> "王五".equals(names(rows)));
        assertEquals("上海", ((TextView) page.getView().findViewById(R.id.mProjectScreeningCity)).getText().toString());

        // The position is offset by the header count so it hits the first data row, which after
        // the filter is 王五.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        final InvestorDetailActivity1 detail = next(centre, InvestorDetailActivity1.class);
        OldDiscoverySupport.await(() -> "上海".equals(((TextView) detail.findViewById(R.id.tv_city)).getText().toString()));
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theProjectPickedInTheDeliveryDialogIsSentToTheInvestor() throws Exception {
        JsonObject investor = investor("李四", 1, "北京");
        JsonObject project = new JsonObject();
        project.addProperty("name", "智能硬件");
        // The project's user is the account logged in during setup, taken from the store by its
        // id.
        project.add("user", server.store.users.get(com.mibetec.welian.MyApplication.getInstance().getUserId()));
        server.store.insert("projects", "pid", project);
        // Only the uid is set on the investor handed to the detail screen.
        Investor shown = new Investor();
        shown.user = new com.mibetec.welian.entity.BaseUser();
        shown.user.uid = investor.get("uid").getAsInt();
        InvestorDetailActivity1.jumpToCurrentPage(caller, shown, 1, 0);
        final InvestorDetailActivity1 detail = next(caller, InvestorDetailActivity1.class);
        // The delivery button is polled until it becomes visible before it is clicked.
        OldDiscoverySupport.await(() -> detail.findViewById(R.id.mDeliveryBPBtn).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.mDeliveryBPBtn).performClick();
        OldDiscoverySupport.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.mibetec.dialog.SendProjectSelectProjectDialog);
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView projects = (ListView) choose.findViewById(R.id.lv_project_list);
        // A real row view for position 0 is built from the adapter and passed with the click, so a
        // listener that reads the clicked view receives one.
        projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
        choose.findViewById(R.id.bt_send).performClick();
        OldDiscoverySupport.await(() -> !server.store.table("deliveries").isEmpty());
        // The stored delivery must pair the chosen project's pid with the investor's uid.
        assertEquals(project.get("pid").getAsInt(), server.store.table("deliveries").get(0).get("pid").getAsInt());
        assertEquals(investor.get("uid").getAsInt(), server.store.table("deliveries").get(0).get("uid").getAsInt());
    }

    @Test
    public void aSearchIsKeptInTheHistoryUntilCleared() throws Exception {
        investor("李四", 1, "北京");
        investor("王五", 2, "上海");
        // Read before the try block so the finally clause can clear this user's history even when
        // an assertion fails.
        int uid = com.mibetec.welian.MyApplication.getInstance().getUserId();
        try {
            InvestorSearchActivity.start(caller);
            InvestorSearchActivity search = next(caller, InvestorSearchActivity.class);
            ((android.widget.EditText) search.findViewById(R.id.mSearchEdit)).setText("李");
            final ListView results = listIn(search.findViewById(R.id.mRefreshListView));
            // Polls until the adapter exists and only 李四 matches the typed "李".
            OldDiscoverySupport.await(() -> results.getAdapter() != null && "李四".equals(names(results)));

            InvestorSearchActivity.start(caller);
            InvestorSearchActivity again = next(caller, InvestorSearchActivity.class);
            ListView history = (ListView) again.findViewById(R.id.mHistoryList);
            assertEquals(View.VISIBLE, history.getVisibility());
            // Exactly one saved search once the header and footer rows are subtracted from the
            // adapter count.
            assertEquals(1, history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount());
            // Clicking the view built for the last adapter position is expected to hide the
            // history list and leave nothing stored for this user.
            history.getAdapter().getView(history.getAdapter().getCount() - 1, null, history).performClick();
            assertEquals(View.GONE, history.getVisibility());
            assertEquals(0, com.mibetec.dao.InvestorSearchHistoryHelper.queryHistory(uid, 0L, 5L).size());
        } finally {
            com.mibetec.dao.InvestorSearchHistoryHelper.clearHistory(uid);
        }
    }

    @Test
    public void tappingTheHistoryHeaderSearchesNothing() throws Exception {
        InvestorSearchActivity.start(caller);
        InvestorSearchActivity search = next(caller, InvestorSearchActivity.class);
        ListView history = (ListView) search.findViewById(R.id.mHistoryList);
        // Position 0 with no view, the header row by the test's name; the search field must stay
        // empty.
        history.performItemClick(null, 0, 0);
        assertEquals("", ((android.widget.EditText) search.findViewById(R.id.mSearchEdit)).getText().toString());
    }
}
