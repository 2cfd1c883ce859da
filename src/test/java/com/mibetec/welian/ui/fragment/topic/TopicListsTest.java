/*
 * Drives the topic screens end to end against an in-process API server that setUp seeds with three
 * topics: two share category 1, and only one belongs to the signed-up user. Each test puts a list
 * fragment in HostActivity through host(), then calls waitFor until the asynchronous load has
 * filled the list. A tap is followed by reading the intent the activity started and building the
 * target activity from that intent. The first test chains category list, topics of a category,
 * topic detail, the publish screen and the background publish service, so each step depends on the
 * intent captured by the step before it.
 */
package com.mibetec.welian.ui.fragment.topic;

import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.findRecycler;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.layout;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.service.BackPublishFeedService;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.activity.topic.TopicListOfCategoryActivity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/** Topics: by category, one topic and its feeds, search with a create row, and my topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {
    /**
     * Started fresh for every test and stopped in tearDown, so rows inserted by one test never
     * reach another.
     */
    private ApiServer server;
    /**
     * Its uid is stored on topic 101 and on the extra topics of the last test, which is what puts
     * those rows into TopicMyListFragment.
     */
    private UserEntity me;

    /** Hosts one topic list, as the topic screens do. */
    public static class HostActivity extends TitleToolBarActivity {
        /**
         * Robolectric constructs the activity itself, so host() passes the fragment through this
         * static field before building. Every build shows whatever was set last, so each host()
         * call must set it again, as the search test does twice.
         */
        static Fragment next;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.feed_activity_container);
            // Uses the same container id that host() and the topic activities later look the
            // fragment up by.
            showFragment(R.id.feed_container, next);
        }
    }

    /**
     * Worked numbers for the seed: the categories are 行业 and 投资, so the category list has two
     * rows. Category 1 holds 101 and 103, so its list has two rows. Only 101 carries me.uid, so
     * "my topics" has one row. Both 创业 and 创业故事 contain 创业, so that search finds two rows.
     */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        me = ServerTestSupport.signUp(server, "13800000002");
        topic(101, "创业", me.uid, 1, "行业");
        topic(102, "融资", 99, 2, "投资");
        topic(103, "创业故事", 99, 1, "行业");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores one topic row keyed by topicid. The description is "聊聊" plus the name, which is the
     * text the detail test later finds in the header, for example 聊聊创业故事 for topic 103.
     */
    private void topic(int id, String name, int uid, int categoryId, String categoryName) {
        JsonObject topic = new JsonObject();
        topic.addProperty("topicid", id);
        topic.addProperty("topicname", name);
        topic.addProperty("uid", uid);
        topic.addProperty("categoryid", categoryId);
        topic.addProperty("categoryname", categoryName);
        topic.addProperty("description", "聊聊" + name);
        topic.addProperty("followcount", 7);
        server.store.insert("topics", "topicid", topic);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so callbacks posted by
     * network responses run, and sleeping briefly so server threads can progress. The condition is
     * checked once more after the loop, so a success on the last pass still counts; otherwise the
     * test fails with "timed out".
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
     * Lets the tests pass their polling conditions as lambdas.
     */
    interface Condition {
        boolean met();
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F host(F fragment) {
        HostActivity.next = fragment;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        return (F) host.getSupportFragmentManager().findFragmentById(R.id.feed_container);
    }

    @Test
    public void aCategoryListsItsTopicsAndATopicOpensWithItsHeaderFeedsAndBar() throws Exception {
        final TopicCategoryListFragment categories = host(TopicCategoryListFragment.newInstance());
        waitFor(() -> categories.getBodyCount() == 2);
        assertEquals("行业", categories.getItem(0).name);
        // The handler gets a null view and position 0, so it must act on the item argument alone.
        categories.onItemClick(null, categories.getItem(0), 0);
        Intent openedCategory = Shadows.shadowOf(categories.getActivity()).getNextStartedActivity();
        // Built from the captured intent so the category extras reach the new activity.
        TopicListOfCategoryActivity category = Robolectric.buildActivity(TopicListOfCategoryActivity.class, openedCategory).setup().get();
        final SwipeRefreshRecycleViewFragment<?, ?> list = (SwipeRefreshRecycleViewFragment<?, ?>)
                category.getSupportFragmentManager().findFragmentById(R.id.feed_container);
        waitFor(() -> list.getBodyCount() == 2);

        TopicListOfCategoryFragment topics = (TopicListOfCategoryFragment) list;
        topics.onItemClick(null, topics.getItem(0), 0);
        Intent opened = Shadows.shadowOf(category).getNextStartedActivity();
        assertEquals(TopicDetailFeedListActivity.class.getName(), opened.getComponent().getClassName());
        // Defaults to 0 when the extra is missing; the later checks compare against this value.
        int topicId = opened.getIntExtra(TopicDetailFeedListActivity.EXTRA_TOPIC_ID, 0);

        final TopicDetailFeedListActivity detail = Robolectric.buildActivity(TopicDetailFeedListActivity.class, opened).setup().get();
        final TopicDetailFeedListFragment feeds = (TopicDetailFeedListFragment)
                detail.getSupportFragmentManager().findFragmentById(R.id.feed_container);
        // Waits for both the loaded topic and the empty-feed prompt, because the topic has no
        // posts yet.
        waitFor(() -> feeds.getTopic() != null && texts(detail.getWindow().getDecorView()).contains("这个话题还没有帖子"));
        assertEquals(topicId, feeds.getTopic().topicId);

        // The topic's header heads its feeds and its bar stays at the bottom; 发帖 posts into the topic.
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("聊聊创业故事") && shown.contains("发帖"));
        // The bottom bar opens the publish screen; the topic travels as a serializable "topic"
        // extra.
        detail.findViewById(R.id.layout_inputbox).performClick();
        Intent publish = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(BaseFeedPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(topicId, ((TopicBean) publish.getSerializableExtra("topic")).topicId);

        // The post shows on the topic while it is sent, and as the server's feed once it has it.
        BaseFeedPublishActivity writer = Robolectric.buildActivity(BaseFeedPublishActivity.class, publish).setup().get();
        ((EditText) writer.findViewById(R.id.edt_mainboard_inputbar_extra_text)).setText("话题里的帖子");
        writer.findViewById(R.id.tv_mainboard_inputbar_extra_send).performClick();
        Intent send = Shadows.shadowOf(writer).getNextStartedService();
        // Robolectric records a started service without running it, so the service is created and
        // onStartCommand is called directly with the captured intent.
        Robolectric.buildService(BackPublishFeedService.class, send).create().get().onStartCommand(send, 0, 1);
        // Read right after sending without waiting, so the post has to be on screen while the
        // upload is still pending.
        shown = texts(layout(findRecycler(feeds.getView())));
        assertTrue(shown, shown.contains("话题里的帖子"));
        // A nonzero id means the row now holds the server's feed. A body count of 1 shows that it
        // replaced the local row instead of being added next to it.
        waitFor(() -> feeds.getBodyCount() == 1 && feeds.getItem(0).feed != null && feeds.getItem(0).feed.id != 0);
        shown = texts(layout(findRecycler(feeds.getView())));
        assertTrue(shown, shown.contains("话题里的帖子"));
    }

    @Test
    public void searchFindsTopicsAndOffersToCreateAMissingOne() throws Exception {
        final TopicSearchFragment search = host(TopicSearchFragment.newInstance(0, "创业", true));
        waitFor(() -> search.getBodyCount() == 2);
        assertEquals("创业故事", search.getItem(0).topicName);

        final TopicSearchFragment missing = host(TopicSearchFragment.newInstance(0, "新话题", true));
        waitFor(() -> missing.getBodyCount() == 1);
        assertEquals(0, missing.getItem(0).topicId);
        missing.onItemClick(null, missing.getItem(0), 0);
        waitFor(() -> server.store.table("topics").size() == 4);
    }

    @Test
    public void myTopicsAreTheOnesIMade() throws Exception {
        final TopicMyListFragment mine = host(TopicMyListFragment.newInstance());
        waitFor(() -> mine.getBodyCount() == 1);
        assertEquals("创业", mine.getItem(0).topicName);
    }

    /** A topic changed elsewhere without a list position is updated wherever its row is. */
    @Test
    public void aTopicChangedElsewhereIsUpdatedInAnyRowOfTheList() throws Exception {
        // Eleven more topics by the same user, so the list has twelve rows.
        for (int id = 201; id <= 211; id++) {
            topic(id, "话题" + id, me.uid, 1, "行业");
        }
        final TopicMyListFragment mine = host(TopicMyListFragment.newInstance());
        waitFor(() -> mine.getBodyCount() == 12);
        android.support.v7.widget.RecyclerView recycler = findRecycler(mine.getView());
        // Gives the list a fixed 480 by 300 area, so rows are bound as on a real screen. The loop
        // then changes the first row (0) and the last row (11).
        recycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 300);
        for (int row : new int[]{0, 11}) {
            TopicBean changed = new TopicBean();
            changed.topicId = mine.getItem(row).topicId;
            changed.topicName = "改名" + row;
            // The assertion right after needs the item to have been renamed by the time post
            // returns, matched by topic id.
            de.greenrobot.event.EventBus.getDefault().post(new com.pelroren.entity.eventbus.TopicChangedEvent(5, changed));
            assertEquals("改名" + row, mine.getItem(row).topicName);
        }
    }
}
