/*
 * Seeds two investment organisations with one investor member each, then walks the organisation
 * list, an organisation's detail with its members, and the search screen with its saved history.
 * Before each test the InvestOrg cache is cleared, the server and client start and a user logs in
 * before seeding. Afterwards that user's search history is cleared, the server stops and the cache
 * is cleared again. next builds whatever screen the previous one started, and listIn with names
 * turn a screen's first ListView into a space-joined string of organisation and investor names.
 */
package com.mibetec.welian.activity.discovery.investorg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.dao.InvestOrgSearchHistoryHelper;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.OldDiscoverySupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.Investor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** The older organisation screens (activity/discovery/investorg): list, search with history, detail with its members. */
@RunWith(RobolectricTestRunner.class)
public class OldInvestOrgScreensTest {

    private ApiServer server;
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        // The cache is cleared before the server and client start.
        OldDiscoverySupport.forget("InvestOrg");
        server = ServerTestSupport.start();
        OldDiscoverySupport.startOldClient();
        OldDiscoverySupport.login(server, "创始人");
        // Seeded in this order; the list test expects them shown in the same order.
        org("红杉资本", "李四");
        org("经纬中国", "王五");
    }

    @After
    public void stopServer() {
        // Cleared for the logged-in user so the saved search of the history test does not carry
        // into later tests.
        InvestOrgSearchHistoryHelper.clearHistory(MyApplication.getInstance().getUserId());
        server.stop();
        OldDiscoverySupport.forget("InvestOrg");
    }

    private void org(String name, String member) {
        JsonObject org = new JsonObject();
        org.addProperty("name", name);
        org.addProperty("intro", name + "的介绍");
        // insert sets the id key on the object, which is read back below to tie the member to the
        // organisation.
        server.store.insert("investorgs", "id", org);
        JsonObject user = OldDiscoverySupport.user(server, member);
        user.addProperty("investorauth", 1);
        // firmid gives the member the new organisation's id.
        user.addProperty("firmid", org.get("id").getAsInt());
    }

    private <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The controller is not kept, so the screen is not destroyed after the test.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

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

    private static String names(ListView rows) {
        StringBuilder names = new StringBuilder();
        // The adapter null check lets names be polled before the list has an adapter, giving an
        // empty string instead of throwing.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof InvestOrg) names.append(((InvestOrg) item).name).append(' ');
            // Both item types are named, so one helper reads both the organisation list and the
            // member list.
            if (item instanceof Investor) names.append(((Investor) item).user.name).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void anOrganisationOfTheListShowsItsMembers() throws Exception {
        UIHelper.jumpToInvestOrgList(caller);
        InvestOrgListActivity list = next(caller, InvestOrgListActivity.class);
        final ListView rows = listIn(list.findViewById(R.id.mContainer));
        // Exact equality checks both which organisations are listed and their order.
        OldDiscoverySupport.await(() -> names(rows).equals("红杉资本 经纬中国"));

        // Header count plus one picks the second data row, the second organisation seeded.
        rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 0);
        final InvestOrgDetailActivity detail = next(list, InvestOrgDetailActivity.class);
        assertEquals("经纬中国", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("经纬中国的介绍", ((TextView) detail.findViewById(R.id.tv_invest_org_intro)).getText().toString());
        // The member list is the first ListView inside the detail's pager.
        final ListView members = listIn(detail.findViewById(R.id.pager));
        OldDiscoverySupport.await(() -> names(members).equals("王五"));
    }

    @Test
    public void aSearchIsOfferedAgainFromTheHistory() throws Exception {
        UIHelper.jumpToInvestOrgList(caller);
        InvestOrgListActivity list = next(caller, InvestOrgListActivity.class);
        // mTwoImg on the list opens the search screen.
        list.findViewById(R.id.mTwoImg).performClick();
        InvestOrgSearchActivity search = next(list, InvestOrgSearchActivity.class);
        ((EditText) search.findViewById(R.id.mSearchEdit)).setText("经纬");
        // Here the search is started by its button.
        search.findViewById(R.id.mSearchBtn).performClick();
        final ListView results = listIn(search.findViewById(R.id.mRefreshListView));
        OldDiscoverySupport.await(() -> names(results).equals("经纬中国"));

        // Opening search again from the same list shows the saved query in the history.
        list.findViewById(R.id.mTwoImg).performClick();
        InvestOrgSearchActivity again = next(list, InvestOrgSearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.mHistoryList);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Clicking the first history entry runs that search again; the results return and the
        // history list is hidden.
        history.performItemClick(null, history.getHeaderViewsCount(), 0);
        final ListView found = listIn(again.findViewById(R.id.mRefreshListView));
        OldDiscoverySupport.await(() -> names(found).equals("经纬中国"));
        assertEquals(View.GONE, history.getVisibility());
    }
}
