/*
 * Starts the home feed tab in a host activity against a local ApiServer that holds posts written
 * by post. It checks pages of 15 then 20 posts, opening a post's detail, liking and commenting
 * there, and the list row picking up the change. It also checks that a second start shows cached
 * rows before the server's page replaces them. Two more tests cover the nine-image grid when it is
 * reused and a change event reaching a post below the visible rows. Waits idle the main looper for
 * up to 30 s and report the server's calls on timeout.
 */
package com.mibetec.welian.ui.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.feed.FeedDetailActivity;
import com.pelroren.entity.feed.FeedEntity;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The home feed list: posts from the server page by page, a post's detail, likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private ApiServer server;
    /**
     * The signed-up user; post makes this user's server row the author of every post.
     */
    private UserEntity me;

    /** Hosts the home feed list as the home tab does. */
    public static class HostActivity extends TitleToolBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super runs first; the container layout is set before the fragment is shown into
            // feed_container, where the tests later look it up.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.feed_activity_container);
            showFragment(R.id.feed_container, TabFeedListFragment.newInstance());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        me = ServerTestSupport.signUp(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores a post keyed by fid, with id set to the same value, no topics, me as author and
     * status 0. With 1..20 stored the list shows the highest fid first, so row 0 is post 20 and
     * row 19 is post 1.
     */
    private void post(int fid, String content) {
        JsonObject feed = new JsonObject();
        feed.addProperty("fid", fid);
        feed.addProperty("id", fid);
        feed.addProperty("content", content);
        feed.add("topics", new JsonArray());
        feed.add("user", server.store.users.get(me.uid));
        feed.addProperty("created", "2026-12-14");
        feed.addProperty("status", 0);
        server.store.insert("feeds", "fid", feed);
    }

    /**
     * Works like FeedWorkTestSupport.waitFor but with 30 s. On failure the message lists the
     * server calls made, which shows which request never came.
     */
    private void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out; calls " + server.calls(), condition.met());
    }

    /**
     * Depth-first search that returns the first RecyclerView under view, view itself included, or
     * null if there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A wait condition that declares no checked exception, unlike Callable, so lambdas stay short.
     */
    interface Condition {
        boolean met();
    }

    /** Twenty posts are stored; the feed tab shows its first page of 15, laid out at 480 by 800. */
    private TabFeedListFragment firstPageOfTwenty() throws Exception {
        for (int i = 1; i <= 20; i++) {
            post(i, "帖子" + i);
        }
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        final TabFeedListFragment list = (TabFeedListFragment) host.getSupportFragmentManager().findFragmentById(R.id.feed_container);
        // Only 15 of the 20 stored posts arrive, which is the page size the paging test relies on.
        waitFor(() -> list.getBodyCount() == 15);
        RecyclerView recycler = findRecycler(list.getView());
        // An explicit 480×800 measure and layout gives the list a real viewport, so rows are bound
        // and scrolling has a bottom to reach.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsPostsPagesAndOpensOneWithLikesAndComments() throws Exception {
        final TabFeedListFragment list = firstPageOfTwenty();
        HostActivity host = (HostActivity) list.getActivity();
        assertEquals("帖子20", list.getItem(0).feed.content);

        // The next page goes on after the last post shown.
        RecyclerView recycler = findRecycler(list.getView());
        // Scrolling far past the end reaches the last row and loads the next page. The remaining 5
        // posts bring the count to 20, with post 1 at index 19.
        recycler.scrollBy(0, 100000);
        waitFor(() -> list.getBodyCount() == 20);
        assertEquals("帖子1", list.getItem(19).feed.content);

        // Back at the top, the first post is opened.
        recycler.scrollToPosition(0);
        // Lays out again after scrolling back so row 0 is bound before it is clicked.
        FeedWorkTestSupport.layout(recycler);
        // Calls the click handler directly. The shadow then catches the started intent instead of
        // opening the screen.
        list.onItemClick(null, list.getItem(0), 0);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the detail screen from the caught intent, so it gets exactly what the list put in
        // it.
        final FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().get();
        final TextView like = (TextView) detail.findViewById(R.id.feed_detail_like);
        final TextView comments = (TextView) detail.findViewById(R.id.feed_detail_comment_count);
        // Waits for the detail request before liking, so the like acts on a loaded post.
        waitFor(() -> server.calls().contains("/feed/detail"));
        like.performClick();
        // The like counts as done once the button text shows one like; the comment then must raise
        // the count text, add one view and store one server row.
        waitFor(() -> like.getText().toString().equals("已赞 1"));
        ((TextView) detail.findViewById(R.id.feed_detail_input)).setText("说得好");
        detail.findViewById(R.id.feed_detail_send).performClick();
        waitFor(() -> comments.getText().toString().equals("评论 1"));
        assertEquals(1, ((android.widget.LinearLayout) detail.findViewById(R.id.feed_detail_comments)).getChildCount());
        assertEquals(1, server.store.table("feedcomments").size());

        // An empty comment is not sent.
        ((TextView) detail.findViewById(R.id.feed_detail_input)).setText("  ");
        // An input of only spaces counts as empty: the server table stays at one comment.
        detail.findViewById(R.id.feed_detail_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.store.table("feedcomments").size());

        // Leaving hands the changed feed back to the lists.
        detail.onBackPressed();
        // Leaving finishes the detail screen and leaves detail.feed with the new comment count,
        // which the list then takes in.
        assertTrue(detail.isFinishing());
        FeedEntity changed = detail.feed;
        assertNotNull(changed);
        assertEquals(1, changed.commentCount);
        // The post's row in the list shows the like and the comment.
        View row = FeedWorkTestSupport.layout(recycler).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.feed_item_toolbar_zan_count)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.feed_item_toolbar_comment_count)).getText().toString());

        // A second start shows the cached first page as data at once, then the server's first page
        // in its place (not after it), with no error toast.
        HostActivity again = Robolectric.buildActivity(HostActivity.class).setup().get();
        TabFeedListFragment cached = (TabFeedListFragment) again.getSupportFragmentManager().findFragmentById(R.id.feed_container);
        // Read before any wait, so this row comes from what the first run cached, not from a
        // reply.
        assertEquals("帖子20", cached.getItem(0).feed.content);
        // Three /feed/main calls: the two loads earlier in this test plus this start's refresh. A
        // 300 ms pause and one idle then let a late reply or error toast surface. No toast and a
        // count back at 15 show the fresh page replaced the cached rows rather than being
        // appended.
        waitFor(() -> java.util.Collections.frequency(server.calls(), "/feed/main") == 3);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(15, cached.getBodyCount());
    }

    /** A recycled grid shows every image of its new post, also in the slots an earlier post hid. */
    @Test
    public void aRecycledImageGridShowsAllImagesOfTheNextPost() {
        com.mibetec.welian.ui.view.feed.FeedNineImagesView grid = new com.mibetec.welian.ui.view.feed.FeedNineImagesView(
                Robolectric.buildActivity(android.app.Activity.class).setup().get());
        int[] slots = {R.id.widgets_nine_images_imageView0, R.id.widgets_nine_images_imageView1,
                R.id.widgets_nine_images_imageView2, R.id.widgets_nine_images_imageView3, R.id.widgets_nine_images_imageView4};
        // Each bind reuses the same grid after a different count. Four images leave slot 2 hidden,
        // and the five that follow must show slot 2 again.
        int[] sizes = {5, 2, 4, 5};
        for (int size : sizes) {
            java.util.ArrayList<com.mibetec.welian.datasource.net.bean.resp.FeedPicture> images = new java.util.ArrayList<>();
            for (int i = 0; i < size; i++) {
                com.mibetec.welian.datasource.net.bean.resp.FeedPicture picture = new com.mibetec.welian.datasource.net.bean.resp.FeedPicture();
                picture.url = "http://127.0.0.1/" + i + ".png";
                images.add(picture);
            }
            grid.setData(images, null);
            // Every bind must report true from bindImages.
            assertTrue(grid.bindImages());
            // Four images take slots 0, 1, 3 and 4; otherwise the first ones in order.
            int[] shown = size == 4 ? new int[]{0, 1, 3, 4} : java.util.Arrays.copyOf(new int[]{0, 1, 2, 3, 4}, size);
            for (int slot : shown) {
                assertEquals(size + " images, slot " + slot, View.VISIBLE, grid.findViewById(slots[slot]).getVisibility());
            }
        }
    }

    /** A changed post without a list index is found by its id also below the rows in view. */
    @Test
    public void aPostChangedElsewhereIsUpdatedAlsoBelowTheRowsInView() throws Exception {
        TabFeedListFragment list = firstPageOfTwenty();

        // Only the id and new content are set; row 14 is the last of the first page and lies below
        // the 800-pixel viewport.
        FeedEntity changed = new FeedEntity();
        changed.feedId = list.getItem(14).feed.feedId;
        changed.content = "改过的帖子";
        // The assertion follows the post with no wait, so the list must apply the change while the
        // event is being delivered.
        de.greenrobot.event.EventBus.getDefault().post(new com.pelroren.entity.eventbus.DynamicChangedEventBusEntity(
                changed, com.pelroren.entity.eventbus.DynamicChangedEventBusEntity.ChangeType.Modify));
        assertEquals("改过的帖子", list.getItem(14).feed.content);
    }
}
