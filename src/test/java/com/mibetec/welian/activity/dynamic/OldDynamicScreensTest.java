/*
 * Robolectric tests that open the older dynamic screens the way the app's UIHelper jumps do, from
 * a plain host activity, against an ApiServer started for each test. Each test seeds users, feeds
 * or circles through the OldDynamicSupport helpers or writes rows straight into server.store, then
 * drives clicks and reads views, the server's call log and its store tables. started() builds
 * whichever screen the host launched last, and rows() and text() read list rows. open() chains a
 * detail jump with waits for both of its replies. setUp snapshots the data files and tearDown
 * removes any added since, so each test leaves the file set as it found it.
 */
package com.mibetec.welian.activity.dynamic;

import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.await;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.feed;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.login;
import static com.mibetec.welian.activity.dynamic.OldDynamicSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.dao.MessageRemindDao;
import com.mibetec.dialog.YesOrNoDialog;
import com.mibetec.entity.CameraChooseEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.Photo;
import com.mibetec.entity.UserInfo;
import com.mibetec.enums.WhatToDynamicType;
import com.mibetec.service.BackPublishDynamicService;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import apiserver.ApiServer;

/** The older dynamic screens, opened as their older callers open them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldDynamicScreensTest {

    /**
     * Started fresh in setUp and stopped in tearDown; tests read both its call log (through calls)
     * and its store tables.
     */
    private ApiServer server;
    /**
     * Names of the data files present before the test, so tearDown can delete only the ones the
     * test created.
     */
    private Set<String> dataFiles;
    /**
     * Every UIHelper jump starts from this activity, and started() reads the intents it queues.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Taken first, before the server or any screen can write a file, so every file the test
        // adds falls outside this set.
        dataFiles = OldDynamicSupport.dataFiles();
        server = ServerTestSupport.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws InterruptedException {
        OldDynamicSupport.settle();
        server.stop();
        // Runs after the server is stopped, so no late request can write a file after the cleanup.
        OldDynamicSupport.removeDataFilesSince(dataFiles);
    }

    /** The screen the host started last, created and shown. */
    private <T extends Activity> T started(Class<T> type) {
        // Robolectric removes the intent from the queue as it returns it, so each call reads the
        // next launch; if nothing was launched the intent is null and getComponent throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Failing here names the wrong screen before it is built, instead of failing later on a
        // missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start, postCreate, resume and visible, so
        // its views are laid out and findViewById works.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * When a ListView has header or footer views it wraps its adapter in a HeaderViewListAdapter;
     * unwrapping means position 0 is the first data row and the count excludes the header, e.g. 60
     * reminders under one header read as 60, not 61.
     */
    private static ListAdapter rows(Activity screen, int listId) {
        ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts each matching entry, so repeated requests to the same path each add one; two posted
     * comments read as 2.
     */
    private int calls(String path) {
        return Collections.frequency(server.calls(), path);
    }

    @Test
    public void theDetailShowsTheDynamicAndItsCommentsAndAPostedCommentJoinsThem() throws Exception {
        JsonObject author = user(server, "作者");
        JsonObject feed = feed(server, author, "今天融资了", 0);
        // The earlier comment is inserted straight into the store under the feed's fid, so the
        // detail's list starts with exactly one row.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("content", "恭喜");
        earlier.add("user", author);
        earlier.add("fid", feed.get("fid"));
        earlier.addProperty("created", System.currentTimeMillis());
        server.store.insert("feedcomments", "id", earlier);
        // Logging in as a second user after seeding means the viewer is not the author.
        login(server, "我");

        final DynamicItemDetailActivity detail = open(feed);
        final ListAdapter comments = rows(detail, R.id.mRefreshListView);
        // The adapter is taken once; the wait relies on that same adapter instance filling as the
        // comment reply arrives.
        await(() -> comments.getCount() == 1);
        assertEquals("作者", text(detail.findViewById(R.id.mDynamicItemTitleView), R.id.mDynamicItemName));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.mRefreshListView)).getRefreshableView();
        View first = comments.getView(0, null, list);
        assertEquals("作者", text(first, R.id.mCommentItemName));
        assertEquals("恭喜", text(first, R.id.mCommentItemContent));

        // A comment written in the bar is posted and shows under the others.
        EditText bar = (EditText) detail.findViewById(R.id.mClearText);
        Thread.sleep(600);
        // The padding is deliberate: the on-screen row and the stored content are both expected
        // without it, so the text is trimmed before it is posted.
        bar.setText(" 谢谢关注 ");
        detail.findViewById(R.id.mCommentBtn).performClick();
        await(() -> comments.getCount() == 2);
        assertEquals("谢谢关注", text(comments.getView(1, null, list), R.id.mCommentItemContent));
        // Index 1 is the new comment, because the seeded one is stored first for this fid.
        assertEquals("谢谢关注", server.store.where("feedcomments", "fid", feed.get("fid").getAsInt()).get(1).get("content").getAsString());

        // An empty comment is not sent.
        Thread.sleep(600);
        bar.setText("  ");
        detail.findViewById(R.id.mCommentBtn).performClick();
        // Running the main looper's queued tasks lets the toast be posted before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Still one post for the whole test, the earlier real comment, so the blank text made no
        // request and the list stays at 2.
        assertEquals(1, calls("/feed/comment"));
        assertEquals(2, comments.getCount());
    }

    @Test
    public void aUsersDynamicsListNewestFirstAndAPraiseReachesTheServer() throws Exception {
        JsonObject author = user(server, "作者");
        // The second feed is created later and is expected in row 0, ahead of the first.
        feed(server, author, "第一条", 0);
        JsonObject newest = feed(server, author, "第二条", 0);
        login(server, "我");

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendDynamicListFragment list = FriendDynamicListFragment.newInstance(author.get("uid").getAsInt());
        // commitNow attaches the fragment at once, so its views exist before the clock is
        // advanced.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, "list").commitNow();
        // Advances the main looper's clock by 600 ms, so tasks posted with a delay up to then run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        final ListAdapter rows = rows(page, R.id.mRefreshList);
        await(() -> rows.getCount() == 2);
        ListView view = ((PullToRefreshListView) page.findViewById(R.id.mRefreshList)).getRefreshableView();
        View row = rows.getView(0, null, view);
        assertEquals("第二条", text(row, R.id.mDynamicItemDynamicContentLong));
        assertEquals("第一条", text(rows.getView(1, null, view), R.id.mDynamicItemDynamicContentLong));

        // Row 0 is the newest feed, so the praise targets it.
        row.findViewById(R.id.mDynamicItemPraiseLayout).performClick();
        await(() -> calls("/feed/zan") == 1);
        // The test reads the object the helper returned, expecting the server to update it in
        // place with one uid in zanuids and a zaninfo count of 1.
        await(() -> newest.has("zanuids") && newest.getAsJsonArray("zanuids").size() == 1);
        assertEquals(1, newest.getAsJsonObject("zaninfo").get("count").getAsInt());
    }

    @Test
    public void aPublishedDynamicReachesItsCircle() throws Exception {
        JsonObject me = login(server, "我");
        JsonObject circle = OldDynamicSupport.circle(server, me, "我的圈", 0);
        int circleId = circle.get("circleid").getAsInt();

        UIHelper.jumpToPublishDynamic(host, 5, circleId, "我的圈", 1);
        PublishDynamicActivity publish = started(PublishDynamicActivity.class);
        assertEquals("我的圈", text(publish.getWindow().getDecorView(), R.id.mCircleName));
        // A tapped drawable goes into the edit box as its entry name in square brackets; the text
        // is then replaced before publishing.
        publish.onEmoTap(R.drawable.expression100);
        assertEquals("[expression100]", ((EditText) publish.findViewById(R.id.mPubishEdit)).getText().toString());
        ((EditText) publish.findViewById(R.id.mPubishEdit)).setText("新项目上线");
        ((TopTitleView) publish.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();

        // The screen hands the dynamic to the publishing service, as the app runs it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackPublishDynamicService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BackPublishDynamicService.class, service).create().startCommand(0, 1);
        // Exactly one feed must arrive; a duplicate post would keep the size at 2 and fail the
        // wait.
        await(() -> server.store.table("feeds").size() == 1);
        JsonObject feed = server.store.table("feeds").get(0);
        assertEquals("新项目上线", feed.get("content").getAsString());
        assertEquals(circleId, feed.get("circleid").getAsInt());
        assertEquals(me.get("uid").getAsInt(), feed.getAsJsonObject("user").get("uid").getAsInt());
    }

    @Test
    public void aSharedProjectCardIsPostedToTheFriendCircle() throws Exception {
        JsonObject me = login(server, "我");
        CardEntity card = new CardEntity();
        card.setType(ShareDynamicActivity.ShareType.PROJECT.getValue());
        card.setCid(9);
        card.setTitle("微链");
        card.setIntro("创业者社区");

        UIHelper.shareEntrepreeneurCircle(host, "项目", card);
        ShareDynamicActivity share = started(ShareDynamicActivity.class);
        assertEquals("微链", text(share.getWindow().getDecorView(), R.id.mTitleTxt));
        // With no circle chosen, the share screen labels its target as this circle, and the stored
        // feed below carries circleid 1.
        assertEquals("好友圈", text(share.getWindow().getDecorView(), R.id.mCircleName));
        // The emoji panel starts closed and the emoji button opens it.
        assertEquals(View.GONE, share.findViewById(R.id.mEmoView).getVisibility());
        share.findViewById(R.id.mPubishEmoji).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.mEmoView).getVisibility());
        // A tapped emoji goes in as its bracketed name.
        share.onEmoTap(R.drawable.expression100);
        assertEquals("[expression100]", ((EditText) share.findViewById(R.id.mPubishEdit)).getText().toString());

        ((EditText) share.findViewById(R.id.mPubishEdit)).setText("推荐");
        ((TopTitleView) share.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        // The share screen finishes once posting is done, so the feeds table is read only after
        // that.
        await(share::isFinishing);
        JsonObject feed = server.store.table("feeds").get(0);
        assertEquals("推荐", feed.get("content").getAsString());
        assertEquals(1, feed.get("circleid").getAsInt());
        assertEquals("微链", feed.getAsJsonObject("card").get("title").getAsString());
        assertEquals(me.get("uid").getAsInt(), feed.getAsJsonObject("user").get("uid").getAsInt());
    }

    @Test
    public void aSharedCardIsStillShownAfterTheScreenIsRecreated() throws Exception {
        login(server, "我");
        CardEntity card = new CardEntity();
        card.setType(ShareDynamicActivity.ShareType.PROJECT.getValue());
        card.setCid(9);
        card.setTitle("微链");

        UIHelper.shareEntrepreeneurCircle(host, "项目", card);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // recreate() destroys and rebuilds the screen as a configuration change would, so the
        // title must come back from the intent or saved state.
        ShareDynamicActivity share = Robolectric.buildActivity(ShareDynamicActivity.class, intent).setup().recreate().get();
        assertEquals("微链", text(share.getWindow().getDecorView(), R.id.mTitleTxt));
    }

    @Test
    public void theMessageListShowsTheRemindersNewestFirstWithTheUnreadMarked() throws Exception {
        JsonObject me = login(server, "我");
        // Added in order, so 李四 is the newest; only that row is expected to show the unread mark,
        // and the older one hides it.
        for (String[] remind : new String[][]{{"张三", "写得好"}, {"李四", "同意"}}) {
            MessageRemindEntity entity = new MessageRemindEntity();
            UserInfo owner = new UserInfo();
            owner.setUid(me.get("uid").getAsInt());
            entity.userInfo = owner;
            entity.friendName = remind[0];
            entity.message = remind[1];
            entity.dynamicContent = "今天融资了";
            entity.whatToDynamic = WhatToDynamicType.Comment;
            // Reminders live in the local store through the DAO, so the list needs no server reply
            // and is read below without waiting.
            MessageRemindDao.add(entity);
        }

        UIHelper.jumpToDynamicMessage(host, 1);
        DynamicMessageListActivity messages = started(DynamicMessageListActivity.class);
        ListAdapter rows = rows(messages, R.id.mRefreshListView);
        assertEquals(2, rows.getCount());
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.mRefreshListView)).getRefreshableView();
        View newest = rows.getView(0, null, list);
        assertEquals("李四", text(newest, R.id.mMessageItemName));
        assertEquals("同意", text(newest, R.id.mMessageItemContent));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.mMessageItemUnreadImg).getVisibility());
        assertEquals(View.GONE, rows.getView(1, null, list).findViewById(R.id.mMessageItemUnreadImg).getVisibility());
    }

    @Test
    public void afterADeleteTheNextPageStillBringsTheOldestReminder() throws Exception {
        JsonObject me = login(server, "我");
        // The finally block deletes every reminder of this user, so the 61 rows cannot spill into
        // other tests even when an assertion fails.
        try {
            // 61 reminders against a first page of 60: the first page holds 好友60 down to 好友1,
            // leaving 好友0, the oldest, for the next page.
            for (int i = 0; i < 61; i++) {
                MessageRemindEntity entity = new MessageRemindEntity();
                UserInfo owner = new UserInfo();
                owner.setUid(me.get("uid").getAsInt());
                entity.userInfo = owner;
                entity.friendName = "好友" + i;
                entity.message = "赞";
                entity.whatToDynamic = WhatToDynamicType.Comment;
                MessageRemindDao.add(entity);
            }
            UIHelper.jumpToDynamicMessage(host, 0);
            DynamicMessageListActivity messages = started(DynamicMessageListActivity.class);
            ListView list = ((PullToRefreshListView) messages.findViewById(R.id.mRefreshListView)).getRefreshableView();
            assertEquals(60, rows(messages, R.id.mRefreshListView).getCount());

            // A reminder is deleted from its long-press menu (the screen counts one header row), then
            // the list is scrolled to its end.
            list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(list.getHeaderViewsCount()), 1, 0);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mPopupCopyText).performClick();
            ((DynamicMessageListFragment) messages.getSupportFragmentManager().findFragmentByTag("fragment")).onLastItemVisible();
            ListAdapter rows = rows(messages, R.id.mRefreshListView);
            assertEquals(60, rows.getCount());
            assertEquals("好友0", text(rows.getView(59, null, list), R.id.mMessageItemName));
        } finally {
            MessageRemindDao.deleteAll(me.get("uid").getAsInt());
        }
    }

    @Test
    public void theAlbumPickerStartsWithTheCameraTile() {
        // An empty list means nothing is selected yet.
        UIHelper.jumpToCameraStore(host, 1, new ArrayList<Photo>());
        CameraStoreActivity picker = started(CameraStoreActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.mPicGrid);
        String tile = ((CameraChooseEntity) grid.getAdapter().getItem(0)).getPhoto().getPhoto();
        assertEquals("selfui_camera", picker.getResources().getResourceEntryName(Integer.parseInt(tile.substring("drawable://".length()))));
    }

    @Test
    public void thePictureBrowserOpensAtTheTappedPhoto() {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (String url : new String[]{"http://img/1.jpg", "http://img/2.jpg"}) {
            Photo photo = new Photo();
            photo.setPhoto(url);
            photos.add(photo);
        }
        // The 1 here is the photo the browser opens at, as the current-item check below expects.
        UIHelper.jumpToPictureBrowser(host, photos, 1, 3);
        PictureBrowserActivity browser = started(PictureBrowserActivity.class);
        ViewPager pager = (ViewPager) browser.findViewById(R.id.mMainPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aCommentOnACircleOneIsNotInAsksToJoinItFirst() throws Exception {
        JsonObject owner = user(server, "圈主");
        // The circle is the owner's alone, so the viewer logged in next is not a member.
        JsonObject circle = OldDynamicSupport.circle(server, owner, "杭州创业圈", 0);
        JsonObject feed = feed(server, owner, "路演报名中", circle.get("circleid").getAsInt());
        JsonObject me = login(server, "我");

        DynamicItemDetailActivity detail = open(feed);

        Thread.sleep(600);
        ((EditText) detail.findViewById(R.id.mClearText)).setText("想参加");
        detail.findViewById(R.id.mCommentBtn).performClick();
        await(() -> confirmDialog() != null);
        // While the prompt is up, nothing has been stored for the feed.
        assertTrue(server.store.where("feedcomments", "fid", feed.get("fid").getAsInt()).isEmpty());

        // Joining from the prompt: the circle takes me in, and the comment goes through then.
        confirmDialog().findViewById(R.id.mSureBtn).performClick();
        // The members array grows from the owner alone to two, with the viewer appended second.
        await(() -> circle.getAsJsonArray("members").size() == 2);
        assertEquals(me.get("uid").getAsInt(), circle.getAsJsonArray("members").get(1).getAsInt());
        // The first attempt was not posted, so the text is typed and sent again after joining.
        Thread.sleep(600);
        ((EditText) detail.findViewById(R.id.mClearText)).setText("想参加");
        detail.findViewById(R.id.mCommentBtn).performClick();
        await(() -> server.store.where("feedcomments", "fid", feed.get("fid").getAsInt()).size() == 1);
        ListAdapter comments = rows(detail, R.id.mRefreshListView);
        await(() -> comments.getCount() == 1);
    }

    @Test
    public void theAuthorDeletesFromTheMoreMenuAndOthersReport() throws Exception {
        JsonObject me = login(server, "我");
        JsonObject mine = feed(server, me, "旧消息", 0);
        JsonObject other = feed(server, user(server, "别人"), "广告", 0);

        DynamicItemDetailActivity detail = open(other);
        detail.findViewById(R.id.mRightImg).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        // On another user's dynamic the first button is hidden, so only the report path through
        // button two is offered.
        assertEquals(View.GONE, more.findViewById(R.id.mBtnOne).getVisibility());
        more.findViewById(R.id.mBtnTwo).performClick();
        confirmDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> server.store.table("reports").size() == 1);
        assertEquals(other.get("fid").getAsInt(), server.store.table("reports").get(0).get("fid").getAsInt());

        detail = open(mine);
        detail.findViewById(R.id.mRightImg).performClick();
        more = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, more.findViewById(R.id.mBtnOne).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.mBtnTwo).getVisibility());
        more.findViewById(R.id.mBtnOne).performClick();
        confirmDialog().findViewById(R.id.mSureBtn).performClick();
        // detail is reassigned above, so it is not effectively final and the method reference
        // needs this final copy.
        final DynamicItemDetailActivity deleting = detail;
        await(deleting::isFinishing);
        // Two feeds were seeded; one left means only the viewer's own was deleted.
        assertEquals(1, server.store.table("feeds").size());
        // The finishing screen hands back a result intent with type 1 for a deletion.
        assertEquals(1, shadowOf(deleting).getResultIntent().getIntExtra("type", 0));
    }

    /** The detail of a feed, as a list opens it, once the dynamic shows. */
    private DynamicItemDetailActivity open(JsonObject feed) throws Exception {
        // Only the fid is set; the screen must fetch the rest, and the wait below checks that it
        // did.
        DynamicItemEntity item = new DynamicItemEntity();
        item.setFid(feed.get("fid").getAsInt());
        // Counting from here lets a second open in the same test wait for its own comment request,
        // not an earlier one.
        int before = calls("/feed/listcomment");
        UIHelper.jumpToDynamicDetail(host, 4, item, 0, false, "创业圈");
        DynamicItemDetailActivity detail = started(DynamicItemDetailActivity.class);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Both replies handled: the dynamic shows and its comments were asked for.
        String content = feed.get("content").getAsString();
        // Both conditions must hold: one more comment request has been made and the content view
        // shows the feed's text, so neither reply is still pending when the screen is returned.
        await(() -> calls("/feed/listcomment") == before + 1
                && content.equals(text(detail.findViewById(R.id.mDynamicItemContentView), R.id.mDynamicItemDynamicContentLong)));
        return detail;
    }

    /** The yes-or-no dialog on screen. */
    private static YesOrNoDialog confirmDialog() {
        // The shown list also keeps dialogs that were later dismissed, so only one still showing
        // counts; the first such YesOrNoDialog is returned, and null means none is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof YesOrNoDialog && dialog.isShowing()) return (YesOrNoDialog) dialog;
        }
        return null;
    }
}
