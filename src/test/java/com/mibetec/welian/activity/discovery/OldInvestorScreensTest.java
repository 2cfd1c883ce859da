/*
 * Robolectric tests for InvestorListFragment, InvestOrgListFragment and the detail screens they
 * open, run against a local ApiServer. Each test seeds investors, projects or an organisation into
 * server.store, hosts a list fragment through host, waits for a data row, clicks it and builds the
 * started detail activity from the recorded Intent. The send-project tests then drive
 * SendProjectSelectProjectDialog and check what lands in the "deliveries" table. The organisation
 * test reads the member and case counts from the detail's tab indicators.
 */
package com.mibetec.welian.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.dialog.SendProjectSelectProjectDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.entity.BaseUser;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.fragment.investor.InvestOrgListFragment;
import com.mibetec.welian.fragment.investor.InvestorListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/** The older investor and organisation screens, opened from the older lists, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldInvestorScreensTest {

    private ApiServer server;
    /**
     * The logged-in user's record, kept so a test can make it the owner of a project.
     */
    private JsonObject me;

    @Before
    public void startServer() throws Exception {
        // The older lists keep their first page at fixed paths and show it before the new one.
        OldDiscoverySupport.forget(CACHES);
        server = ServerTestSupport.start();
        OldDiscoverySupport.startOldClient();
        me = OldDiscoverySupport.login(server, "创始人");
    }

    @After
    public void stopServer() {
        server.stop();
        OldDiscoverySupport.forget(CACHES);
    }

    /**
     * Cache file names deleted around each test, the same names OldDiscoveryListsTest uses for the
     * investor lists.
     */
    private static final String[] CACHES = {"NewestInvestor", "InvestOrg"};

    /**
     * Returns a stored investor with company, position and city. A firmId of 0 leaves out
     * "firmid"; any other value ties the investor to that organisation, which is how the
     * organisation test gets its single member.
     */
    private JsonObject investor(String name, int firmId) {
        JsonObject user = OldDiscoverySupport.user(server, name);
        user.addProperty("investorauth", 1);
        user.addProperty("company", "红杉资本");
        user.addProperty("position", "合伙人");
        user.addProperty("cityname", "北京");
        if (firmId != 0) user.addProperty("firmid", firmId);
        return user;
    }

    /** A list fragment of the older investor centre, shown as its pager shows it. */
    private FragmentActivity host(Fragment list) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager tells a page it is shown before it resumes, and again once it is created.
        list.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.setUserVisibleHint(true);
        // 200 ms of main-looper time lets a first load that was posted with a delay on becoming
        // visible run before the test starts polling.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return host;
    }

    /**
     * Same depth-first search as in the other tests: the first ListView at or below root, or null.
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

    @Test
    public void anInvestorOfTheListGetsAProjectSent() throws Exception {
        JsonObject investor = investor("李四", 0);
        JsonObject project = new JsonObject();
        project.addProperty("name", "智能硬件");
        // The project's user is the logged-in user, so it is this project that the send dialog
        // offers at row 0.
        project.add("user", me);
        // insert assigns "pid", which the delivery is later checked against.
        server.store.insert("projects", "pid", project);

        InvestorListFragment list = new InvestorListFragment();
        FragmentActivity host = host(list);
        final ListView rows = listIn(list.getView());
        OldDiscoverySupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        // Position 1 with id 1 is the row after a single header, the one investor stored.
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InvestorDetailActivity.class.getName(), opened.getComponent().getClassName());

        final InvestorDetailActivity detail = Robolectric.buildActivity(InvestorDetailActivity.class, opened).setup().get();
        // Polling on rl_send's visibility waits until the detail has loaded before the name and
        // city are read.
        OldDiscoverySupport.await(() -> detail.findViewById(R.id.rl_send).getVisibility() == View.VISIBLE);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京", ((TextView) detail.findViewById(R.id.tv_city)).getText().toString());

        detail.findViewById(R.id.rl_send).performClick();
        OldDiscoverySupport.await(() -> ShadowDialog.getLatestDialog() instanceof SendProjectSelectProjectDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView projects = (ListView) choose.findViewById(R.id.lv_project_list);
        // A row view is built from the adapter and handed to performItemClick, so an item listener
        // that reads the clicked view gets a real one.
        View row = projects.getAdapter().getView(0, null, projects);
        projects.performItemClick(row, 0, 0);
        choose.findViewById(R.id.bt_send).performClick();
        // The send goes over the network, so the table is polled; its first record must pair the
        // project's pid with the investor's uid.
        OldDiscoverySupport.await(() -> !server.store.table("deliveries").isEmpty());
        JsonObject delivery = server.store.table("deliveries").get(0);
        assertEquals(project.get("pid").getAsInt(), delivery.get("pid").getAsInt());
        assertEquals(investor.get("uid").getAsInt(), delivery.get("uid").getAsInt());
    }

    @Test
    public void aDetailWithoutItsModeCloses() {
        Investor investor = new Investor();
        investor.user = new BaseUser();
        investor.user.uid = investor("王五", 0).get("uid").getAsInt();
        // Only "Investor_Info" is put, with no other extra, and the test expects the detail to
        // finish itself during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestorDetailActivity.class)
                .putExtra("Investor_Info", investor);
        InvestorDetailActivity detail = Robolectric.buildActivity(InvestorDetailActivity.class, intent).setup().get();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrganisationOfTheListShowsItsMembersAndCases() throws Exception {
        JsonObject org = new JsonObject();
        org.addProperty("name", "红杉资本");
        org.addProperty("intro", "专注早期投资");
        JsonArray cases = new JsonArray();
        // Two cases in the organisation's JSON, plus one investor linked by firmid below, give the
        // expected counts of 2 cases and 1 member.
        for (String title : new String[]{"智能硬件", "在线教育"}) {
            JsonObject c = new JsonObject();
            c.addProperty("title", title);
            cases.add(c);
        }
        org.add("cases", cases);
        server.store.insert("investorgs", "id", org);
        investor("李四", org.get("id").getAsInt());

        InvestOrgListFragment list = new InvestOrgListFragment();
        FragmentActivity host = host(list);
        final ListView rows = listIn(list.getView());
        OldDiscoverySupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InvestOrgDetailActivity.class.getName(), opened.getComponent().getClassName());

        final InvestOrgDetailActivity detail = Robolectric.buildActivity(InvestOrgDetailActivity.class, opened).setup().get();
        // Polls until the cases tab shows 2, which means the detail has loaded, then checks name,
        // intro and member count.
        OldDiscoverySupport.await(() -> caseCount(detail).equals("2"));
        assertEquals("红杉资本", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("专注早期投资", ((TextView) detail.findViewById(R.id.tv_invest_org_intro)).getText().toString());
        assertEquals("1", memberCount(detail));
        assertEquals("2", caseCount(detail));
    }

    private static String memberCount(InvestOrgDetailActivity detail) {
        return numberOfTab(detail, "a");
    }

    private static String caseCount(InvestOrgDetailActivity detail) {
        return numberOfTab(detail, "b");
    }

    /** The count on a tab's indicator (tab "a" the members, "b" the cases). */
    private static String numberOfTab(InvestOrgDetailActivity detail, String tag) {
        // Finds the TabSpec with the tag through the TabHost's shadow, takes its indicator view
        // and reads its number TextView. A missing tag fails with NullPointerException.
        TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
        View indicator = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView();
        return ((TextView) indicator.findViewById(R.id.number)).getText().toString();
    }

    @Test
    public void theSendDialogWithNoProjectsOffersToCreateOne() throws Exception {
        // No project is stored for the logged-in user, so the dialog has nothing to list.
        investor("赵六", 0);
        InvestorListFragment list = new InvestorListFragment();
        FragmentActivity host = host(list);
        final ListView rows = listIn(list.getView());
        OldDiscoverySupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, 1, 1);
        final InvestorDetailActivity detail = Robolectric.buildActivity(InvestorDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        OldDiscoverySupport.await(() -> detail.findViewById(R.id.rl_send).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.rl_send).performClick();
        OldDiscoverySupport.await(() -> ShadowDialog.getLatestDialog() instanceof SendProjectSelectProjectDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, choose.findViewById(R.id.bt_create_project).getVisibility());
        // Sending with nothing chosen must neither add a delivery nor start another screen; both
        // checks run at once, without waiting.
        choose.findViewById(R.id.bt_send).performClick();
        assertTrue(server.store.table("deliveries").isEmpty());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
