/*
 * Opens the old discovery screens the way their callers do. A screen's static start method is
 * called on a plain caller activity, Robolectric records the resulting intent, and launch rebuilds
 * the screen from that intent. A local ApiServer is started before each test and stopped after it,
 * and rows are inserted into its store so the screens' network loads have data. Lists are polled
 * through OldDiscoverySupport.await and searched with listed, and each tap is checked by the next
 * intent its screen starts.
 */
package com.mibetec.welian.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.entity.BPEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.activity.me.OldMeFriendSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.MyBPListActivity;
import com.mibetec.welian.activity.discovery.project.MyBPListFragment;
import com.mibetec.welian.activity.discovery.project.ProjectSimilarListActivity;
import com.mibetec.welian.activity.discovery.project.ProjectSimilarListFragment;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionDetailListActivity;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionDetailListFragment;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionListActivity;
import com.mibetec.adapter.ProjectCollectionListAdapter;
import com.mibetec.welian.adapter.InvestorListAdapter;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.entity.BaseUser;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.ui.activity.project.MyBPUploadByPCTipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The old discovery screens, started from the intents their start() methods make. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryOldScreensTest {

    /**
     * Created with each test instance; it only starts screens, and its shadow records the intents
     * that launch reads.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    private ApiServer server;

    /** The old screens' client; nothing in the app starts it (see the report). */
    @Before
    public void startOldClient() throws Exception {
        // A server is started per test and stopped in stopServer.
        server = ServerTestSupport.start();
        try {
            // Calling init again in the same JVM throws IllegalArgumentException, and that case is
            // ignored so every test can make the call.
            HttpApi.init(RuntimeEnvironment.getApplication());
        } catch (IllegalArgumentException alreadyStarted) {
            // started by an earlier test of this JVM
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private int project(String name) {
        JsonObject project = new JsonObject();
        project.addProperty("name", name);
        // Inserts a project holding only a name into the projects table, keyed by pid, and returns
        // the pid the store assigned.
        return server.store.insert("projects", "pid", project).get("pid").getAsInt();
    }

    /** Whether the first list under the view holds an item whose text (or name) is the given one. */
    private static boolean listed(View view, String text) {
        // A null list or adapter ends the loop at once, so the helper returns false.
        ListView list = OldMeFriendSupport.listIn(view);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // BP items match by their bp name and project items by their name; any other item type
            // never matches.
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BPEntity && text.equals(((BPEntity) item).getBpname())
                    || item instanceof ProjectEntity && text.equals(((ProjectEntity) item).getName())) return true;
        }
        return false;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the caller's next started intent, checks that it names the expected screen, and builds
     * the screen through create, start and resume with that intent so the extras reach it. If no
     * intent was started, started is null and the call fails.
     */
    private <A extends Activity> A launch(Class<A> screen) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static Fragment fragmentIn(FragmentActivity activity, String tag) {
        // Looks up a support fragment by the tag its host added it under.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void bpListShowsItsListAndLeadsToTheUploadTip() throws Exception {
        int pid = project("Rocket");
        JsonObject bp = new JsonObject();
        bp.addProperty("pid", pid);
        bp.addProperty("name", "Rocket.pdf");
        // The BP row points at the project by pid, so that project's list can include it.
        server.store.insert("bps", "bpid", bp);
        // start is given the project id along with an empty BP entity.
        MyBPListActivity.start(caller, pid, new BPEntity());
        MyBPListActivity screen = launch(MyBPListActivity.class);
        // The host adds its list fragment under the tag "fragment".
        assertTrue(fragmentIn(screen, "fragment") instanceof MyBPListFragment);
        // The list loads from the server asynchronously, so the check is polled until the PDF's
        // name appears.
        OldDiscoverySupport.await(() -> listed(fragmentIn(screen, "fragment").getView(), "Rocket.pdf"));

        TopTitleView title = (TopTitleView) screen.findViewById(R.id.mTopTitle);
        assertEquals("我的商业计划书", title.getmTopCenterLabel().getText().toString());
        // The right button ("我要上传") opens the upload tip for the project of the intent.
        Button upload = title.getmTopRightBtn();
        assertEquals("我要上传", upload.getText().toString());
        upload.performClick();
        Intent tip = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyBPUploadByPCTipActivity.class.getName(), tip.getComponent().getClassName());
        // The tip screen receives the same pid under the "pid" extra; the default -1 would show up
        // only if the extra were missing.
        assertEquals(pid, tip.getIntExtra("pid", -1));
    }

    @Test
    public void similarProjectsAndCollectionDetailHostTheirLists() throws Exception {
        // Boat is inserted only so the similar list has another project to show.
        project("Boat");
        ProjectSimilarListActivity.start(caller, project("Rocket"));
        ProjectSimilarListActivity similar = launch(ProjectSimilarListActivity.class);
        assertTrue(fragmentIn(similar, "fragment") instanceof ProjectSimilarListFragment);
        // start is given Rocket's pid, so the poll waits until Boat is listed and Rocket, the
        // project asked about, is not.
        OldDiscoverySupport.await(() -> listed(fragmentIn(similar, "fragment").getView(), "Boat")
                && !listed(fragmentIn(similar, "fragment").getView(), "Rocket"));
        assertEquals("同类项目", ((TopTitleView) similar.findViewById(R.id.mTopTitle)).getmTopCenterLabel().getText().toString());

        ProjectCollectionEntity collection = new ProjectCollectionEntity();
        collection.setCid(5);
        collection.setTitle("硬科技");
        ProjectCollectionDetailListActivity.start(caller, collection);
        ProjectCollectionDetailListActivity detail = launch(ProjectCollectionDetailListActivity.class);
        FrameLayout container = (FrameLayout) detail.findViewById(R.id.mContainer);
        // The collection detail is checked only by its fragment type and a non-empty container;
        // its list contents are not awaited.
        List<Fragment> fragments = detail.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof ProjectCollectionDetailListFragment);
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void aPickedCollectionOpensItsDetail() {
        // Built directly with a backTitle extra instead of through a start method.
        ProjectCollectionListActivity screen = Robolectric.buildActivity(ProjectCollectionListActivity.class,
                new Intent(caller, ProjectCollectionListActivity.class).putExtra("backTitle", "发现")).setup().get();
        assertEquals("项目集", ((TopTitleView) screen.findViewById(R.id.mTopTitle)).getmTopCenterLabel().getText().toString());
        ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.mRefreshListView);
        ListView list = null;
        // The refresh view wraps its ListView, and the loop keeps the last ListView child it
        // finds.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ListView) list = (ListView) refresh.getChildAt(i);
        }
        ListAdapter shown = list.getAdapter();
        // When the list has headers its adapter is a HeaderViewListAdapter, so the inner adapter
        // is unwrapped before the cast.
        ProjectCollectionListAdapter adapter = (ProjectCollectionListAdapter) (shown instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
        ProjectCollectionEntity collection = new ProjectCollectionEntity();
        collection.setCid(9);
        collection.setTitle("医疗");
        List<ProjectCollectionEntity> page = new ArrayList<ProjectCollectionEntity>();
        page.add(collection);
        // One page with a single collection is fed straight into the adapter, without going
        // through the server.
        adapter.setData(page, true);
        // Item positions count the header rows, so the first data row sits at the header count;
        // with one header the click goes to position 1.
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectCollectionDetailListActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the picked collection under ENTITY_EXTRA_KEY, and its cid is
        // the 9 that was fed in.
        assertEquals(9, ((ProjectCollectionEntity) detail.getSerializableExtra(ProjectCollectionDetailListActivity.ENTITY_EXTRA_KEY)).getCid());
    }

    @Test
    public void investorRowsNameTheFriendshipAndHideItForStrangers() {
        List<Investor> investors = new ArrayList<Investor>();
        // One investor is built for each friendship value, in the order 1, 2, 0.
        int[] friendships = {1, 2, 0};
        for (int friendship : friendships) {
            Investor investor = new Investor();
            investor.user = new BaseUser();
            investor.user.name = "张" + friendship;
            investor.user.position = "合伙人";
            // The company is left empty so that the position-and-unit line shows how an empty half
            // is joined.
            investor.user.company = "";
            investor.user.friendship = friendship;
            investors.add(investor);
        }
        InvestorListAdapter adapter = new InvestorListAdapter(investors, app());
        // Expected labels by the same index: friendship 1 reads 好友, 2 reads 好友的好友, and 0 hides the
        // button.
        String[] labels = {"好友", "好友的好友", null};
        for (int i = 0; i < friendships.length; i++) {
            // Each row is built fresh, with no recycled view.
            View row = adapter.getView(i, null, new FrameLayout(app()));
            Button relation = (Button) row.findViewById(R.id.bt_ship_relation);
            if (labels[i] == null) {
                assertEquals(View.GONE, relation.getVisibility());
            } else {
                assertEquals(View.VISIBLE, relation.getVisibility());
                assertEquals(labels[i], relation.getText().toString());
            }
            // Position and company are joined by two spaces only when one of them is there.
            assertEquals("合伙人  ", ((TextView) row.findViewById(R.id.mInvestorItemPositionAndUnit)).getText().toString());
        }
    }
}
