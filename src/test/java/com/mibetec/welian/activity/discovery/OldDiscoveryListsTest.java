/*
 * Robolectric tests that drive the entrepreneur topic list, InvestorListActivity1 with its search,
 * the common-friends fragment and the tabbed InvestorListActivity against a local ApiServer. Each
 * test seeds rows into server.store and opens a screen, either through the launcher a caller uses
 * (then next builds it) or by building it directly. It then polls OldDiscoverySupport.await until
 * the ListView that listIn finds shows the expected names. Setup runs in a fixed order: cached
 * first pages are deleted, the server is started, the HTTP client is initialised, and only then is
 * a user logged in.
 */
package com.mibetec.welian.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mibetec.entity.EntrepreneurTopicEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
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

/** The other older activity/discovery screens: entrepreneur topics, and the first investor list and search. */
@RunWith(RobolectricTestRunner.class)
public class OldDiscoveryListsTest {

    /**
     * File names under the app's databases directory that these screens read as a first page;
     * forget deletes them before and after each test, so rows cached by one test never show up in
     * another.
     */
    private static final String[] CACHES = {"entrepreneurTopicList", "NewestInvestor", "InvestOrg", "InvestorFilterList", "InvestFilterCondition"};

    private ApiServer server;
    /**
     * A bare activity used as the launcher for UIHelper jumps; its shadow records the Intent of
     * the screen it would start next.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        OldDiscoverySupport.forget(CACHES);
        server = ServerTestSupport.start();
        OldDiscoverySupport.startOldClient();
        // Comes last because login stores the user and opens its session in this server's store,
        // which only exists once start has returned.
        OldDiscoverySupport.login(server, "创始人");
    }

    @After
    public void stopServer() {
        // The server stops first, then the cache files written during the test are removed, so
        // they cannot leak into the next test class.
        server.stop();
        OldDiscoverySupport.forget(CACHES);
    }

    /**
     * Takes the Intent most recently queued by from, checks that it targets screen, and builds
     * that screen from the same Intent so its extras reach onCreate. It fails with an assertion
     * when another screen was started, and with NullPointerException when none was.
     */
    private <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Depth-first search for the first ListView at or below root. It returns null when root is
     * null or holds no list, so callers can poll before a fragment has inflated its view.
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
     * Joins the display names of the adapter's items with spaces, reading the name or title of
     * three item types and skipping anything else. A list holding one topic titled T therefore
     * yields exactly "T", and a list with no adapter yet yields "".
     */
    private static String names(ListView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof Investor) names.append(((Investor) item).user.name).append(' ');
            if (item instanceof com.mibetec.entity.UserInfo) names.append(((com.mibetec.entity.UserInfo) item).getName()).append(' ');
            if (item instanceof EntrepreneurTopicEntity) names.append(((EntrepreneurTopicEntity) item).getTitle()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Marks a stored user as an investor by setting investorauth to 1 and a company on the
     * JsonObject that user() put into server.store.users, so the server sees these fields on its
     * next request.
     */
    private void investor(String name) {
        JsonObject user = OldDiscoverySupport.user(server, name);
        user.addProperty("investorauth", 1);
        user.addProperty("company", "红杉资本");
    }

    @Test
    public void aTopicOfTheListOpensItsPage() throws Exception {
        JsonObject topic = new JsonObject();
        topic.addProperty("title", "如何找到天使投资");
        topic.addProperty("url", "http://example.com/t/1");
        // insert writes the assigned key into topic under "id", which the last assertion reads
        // back.
        server.store.insert("toutiaos", "id", topic);

        UIHelper.jumpToEntrepreneurTopicList(caller, "发现");
        EntrepreneurTopicListActivity topics = next(caller, EntrepreneurTopicListActivity.class);
        final ListView rows = listIn(topics.findViewById(R.id.mContainer));
        OldDiscoverySupport.await(() -> "如何找到天使投资".equals(names(rows)));

        // Position getHeaderViewsCount() is the first data row, because header views take the
        // lowest adapter positions.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent page = shadowOf(topics).getNextStartedActivity();
        // The started page carries the topic as a WebEntity extra; its toutiao id must equal the
        // id the store assigned above.
        WebEntity shown = (WebEntity) page.getSerializableExtra("discoveryEntity");
        assertEquals("如何找到天使投资", shown.getDisplayName());
        assertEquals(topic.get("id").getAsInt(), shown.getToutiaoId());
    }

    @Test
    public void theFirstInvestorListAndItsSearchShowInvestors() throws Exception {
        investor("李四");
        investor("王五");
        InvestorListActivity1 list = Robolectric.buildActivity(InvestorListActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestorListActivity1.class)).setup().get();
        // The list starts its first refresh half a second after it opens.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The list widget sits somewhere inside mRefreshList, so listIn digs down to the ListView
        // it holds.
        final ListView rows = listIn(list.findViewById(R.id.mRefreshList));
        OldDiscoverySupport.await(() -> names(rows).contains("李四") && names(rows).contains("王五"));

        // The search bar opens InvestorSearchActivity from the investor package rather than
        // SearchInvestorActivity, so SearchInvestorActivity is built directly below.
        list.findViewById(R.id.mSearchLayout).performClick();
        assertEquals(com.mibetec.welian.activity.discovery.investor.InvestorSearchActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        SearchInvestorActivity search = Robolectric.buildActivity(SearchInvestorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchInvestorActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.mClearEditText)).setText("王");
        // The text is entered first and the mClearBtn click then runs the search with it; of the
        // two investors, only the one whose name contains the entered character may remain.
        search.findViewById(R.id.mClearBtn).performClick();
        final ListView found = listIn(search.findViewById(R.id.mRefreshList));
        OldDiscoverySupport.await(() -> "王五".equals(names(found)));
    }

    @Test
    public void theFriendsInCommonAreListed() throws Exception {
        JsonObject other = OldDiscoverySupport.user(server, "李四");
        JsonObject both = OldDiscoverySupport.user(server, "王五");
        OldDiscoverySupport.user(server, "赵六");
        int me = com.mibetec.welian.MyApplication.getInstance().getUserId();
        // Two friendships: the logged-in user with the second user, and the first user with the
        // second. That makes the second user the only friend shared with the first user, while the
        // third user has no link at all.
        for (int[] pair : new int[][]{{me, both.get("uid").getAsInt()}, {other.get("uid").getAsInt(), both.get("uid").getAsInt()}}) {
            JsonObject friends = new JsonObject();
            friends.addProperty("a", pair[0]);
            friends.addProperty("b", pair[1]);
            server.store.table("friends").add(friends);
        }

        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        CommonFriendListFragment list = CommonFriendListFragment.newInstance(other.get("uid").getAsInt());
        // commitNow runs the add synchronously, so getView can be polled straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The list stands aside for a loading view until the answer comes.
        OldDiscoverySupport.await(() -> listIn(list.getView()) != null && "王五".equals(names(listIn(list.getView()))));
    }

    @Test
    public void theTabbedInvestorCentreShowsTheNewestInvestors() throws Exception {
        investor("李四");
        InvestorListActivity centre = Robolectric.buildActivity(InvestorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestorListActivity.class)).setup().get();
        // Advances the main looper by half a second so that a first refresh posted with a delay on
        // opening gets to run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) centre.findViewById(R.id.pager);
        // Reads the first page view the pager has added; with one investor stored, its list must
        // hold exactly that name.
        OldDiscoverySupport.await(() -> pager.getChildCount() > 0 && names(listIn(pager.getChildAt(0))).equals("李四"));
    }
}
