/*
 * Exercises the older splash, main tabs activity and tab fragments under Robolectric against the
 * ApiServer. setUp clears app state via LoginFlowTest.freshStart, starts the server and stores one
 * user record, me; signIn then writes the matching session, uid, current user and user detail into
 * the app, the way an earlier login would leave them. Tests seed server tables, build each screen
 * from the intent the previous screen started, click views and wait with the local await, which
 * advances the main looper until a condition holds or ten seconds pass. tearDown stops the server,
 * clears app state again and deletes the cache files and feed store the tabs write, so later tests
 * never load them.
 */
package com.mibetec.welian.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.dao.FeedController;
import com.mibetec.dao.NetErrorSendDynamicDao;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.model.impl.CircleModelImpl;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.Navigator;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.fragment.ConversationFragment;
import com.mibetec.welian.fragment.DiscoveryFragment;
import com.mibetec.welian.fragment.DynamicFragment;
import com.mibetec.welian.fragment.MeFragment;
import com.mibetec.welian.fragment.TabCircleIndexFragment;
import com.mibetec.welian.ui.activity.login.LoginFlowTest;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.service.ConnectRongIMService;
import com.mibetec.welian.activity.me.MyProjectsActivity;
import com.mibetec.welian.activity.me.OldMeFriendSupport;
import com.mibetec.welian.activity.dynamic.PublishDynamicActivity;
import com.mibetec.service.BackPublishDynamicService;
import com.mibetec.view.toptitle.TopTitleView;

import io.rong.imlib.RongCloudServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The older splash, main tabs and their tab fragments, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTabsTest {

    /** Where the older tabs keep their caches. */
    private static final File CACHES = new File("/data/data/com.mibetec.welian/databases");

    private ApiServer server;
    /**
     * The signed-in user's record at the server; tests change it directly and read it back after
     * the app saves.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        LoginFlowTest.freshStart();
        server = ServerTestSupport.start();
        me = new JsonObject();
        // The uid comes from the store's own id counter, so it cannot collide with users added
        // later through user().
        int uid = server.store.nextId();
        me.addProperty("uid", uid);
        me.addProperty("mobile", "13800000021");
        me.addProperty("name", "老王");
        me.addProperty("avatar", "http://127.0.0.1/a.png");
        me.addProperty("company", "微链");
        me.addProperty("position", "CEO");
        me.addProperty("cityid", 1);
        me.addProperty("cityname", "杭州");
        // Users are keyed by uid; other records embed this same object as their "user".
        server.store.users.put(uid, me);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // freshStart runs both before and after each test, so neither a previous test nor this one
        // leaves a login behind.
        LoginFlowTest.freshStart();
        deleteCaches();
    }

    /** The caches the feed, discovery and circle tabs keep. */
    private void deleteCaches() throws Exception {
        // Two names carry the uid, so they follow me's record; with uid 7 the files are "homeall7"
        // and "createdProjectList7".
        for (String name : new String[]{"homeall" + me.get("uid").getAsString(), "Banner", "hotProjectList", "createdProjectList" + me.get("uid").getAsString()}) {
            new File(CACHES, name).delete();
        }
        // the circles' cache is named once, for the user of the time
        Field circles = CircleModelImpl.class.getDeclaredField("tenCircleListCachePath");
        // The field is private and static, so it is made accessible and read with a null instance.
        circles.setAccessible(true);
        // delete simply returns false when the file was never written, which is ignored.
        new File((String) circles.get(null)).delete();
        // and the posts the feed tab keeps in its store
        FeedController.delete();
    }

    /** Signed in on this device as the older login leaves it. */
    private void signIn() {
        int uid = me.get("uid").getAsInt();
        // The session is created in the server's store for this uid, so the server accepts the
        // app's calls under it.
        MyApplication.getInstance().getPreferenceUtils().setSessionId(server.store.newSession(uid));
        PreferenceUtils.setUid(uid);
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setName("老王");
        info.setAvatar("http://127.0.0.1/a.png");
        info.setCompany("微链");
        info.setPosition("CEO");
        info.setCityid(1);
        info.setCityname("杭州");
        // The current user copies me's record field by field, so the tabs start with the same
        // values the server holds.
        MyApplication.getInstance().setCurrentUser(info);
        UserEntity detail = new UserEntity();
        detail.uid = uid;
        detail.name = "老王";
        // The user detail holds only uid and name.
        MyApplication.getInstance().setUserDetail(detail);
    }

    /**
     * The record has only uid and name; no mobile, company or city.
     */
    private int user(String name) {
        JsonObject user = new JsonObject();
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("name", name);
        server.store.users.put(uid, user);
        return uid;
    }

    /**
     * One row links the two uids; the server reads it in both directions.
     */
    private void befriend(int a, int b) {
        JsonObject friends = new JsonObject();
        friends.addProperty("a", a);
        friends.addProperty("b", b);
        server.store.table("friends").add(friends);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown");
            // Each round runs 50 ms of the main looper's time, then sleeps 5 ms so background
            // threads get to run; a condition that turns true after three rounds has advanced the
            // looper by 150 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static Intent next(Activity screen) throws Exception {
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // Waits until the screen has started something, and consumes that intent, so a second call
        // returns the next one.
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static List<String> contents(ListView list) {
        List<String> contents = new ArrayList<String>();
        // A null adapter gives an empty list; only rows that are DynamicItemEntity contribute
        // their content, so other rows are skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof DynamicItemEntity) contents.add(((DynamicItemEntity) item).getContent());
        }
        return contents;
    }

    /**
     * Walks the view tree depth first and gathers the text of every TextView, buttons included, in
     * tree order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void splashSendsANewcomerToChooseLoginAndTheSignedInUserToTheMainTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets delayed work on the main looper run for three seconds of looper time before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ChooseLoginActivity.class.getName(), next(splash).getComponent().getClassName());

        signIn();
        // The session is kept before the splash runs so it can be compared with the one the
        // automatic login leaves.
        String session = MyApplication.getInstance().getUserSession().getSessionId();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainTabsActivity.class.getName(), next(splash).getComponent().getClassName());
        // The splash must have called prepare on the server on its way to the tabs.
        assertTrue(server.calls().contains("/register/prepare"));
        // The automatic login keeps the new session.
        String renewed = MyApplication.getInstance().getUserSession().getSessionId();
        assertTrue(!session.equals(renewed));
        // The renewed session must map to this user in the server's session table.
        assertEquals(me.get("uid").getAsInt(), (int) server.store.sessions.get(renewed));
    }

    @Test
    public void splashGoesOnToTheMainTabsWhenPrepareFailsWithoutAMessage() throws Exception {
        signIn();
        // Prepare fails with the FAILED code and an empty message; the splash must still go to the
        // main tabs.
        server.onOld("/register/prepare", req -> {
            throw new apiserver.ApiError(ApiServer.FAILED, "");
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainTabsActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    /** A post of the signed-in user, in circle 1, stored at the server. */
    private void postMyFeed() {
        JsonObject feed = new JsonObject();
        feed.addProperty("content", "今天融到了钱");
        feed.add("images", new JsonArray());
        feed.addProperty("circleid", 1);
        // The post embeds me's record as its author and is in circle 1.
        feed.add("user", me);
        feed.addProperty("created", System.currentTimeMillis());
        server.store.insert("feeds", "fid", feed);
    }

    @Test
    public void mainTabsShowTheFeedAndEachTab() throws Exception {
        signIn();
        postMyFeed();
        JsonObject project = new JsonObject();
        project.addProperty("name", "Rocket");
        project.add("user", me);
        server.store.insert("projects", "pid", project);
        // Two friends, one of whom has a friend of their own; one of them wrote to me.
        int[] friends = {user("老李"), user("老张"), user("老赵")};
        befriend(me.get("uid").getAsInt(), friends[0]);
        befriend(me.get("uid").getAsInt(), friends[1]);
        befriend(friends[0], friends[2]);
        // The IM client connects as the signed-in user before the message is delivered to them.
        RongIMClient.connect(RongCloudServer.getToken(me.get("uid").getAsString()), null);
        RongCloudServer.deliver(me.get("uid").getAsString(), String.valueOf(friends[0]), Conversation.ConversationType.PRIVATE,
                String.valueOf(friends[0]), TextMessage.obtain("你好"));
        // The feed's reply, cached by an earlier start (the device's app folder exists).
        CACHES.mkdirs();
        try (java.io.FileWriter cache = new java.io.FileWriter(new File(CACHES, "homeall" + me.get("uid").getAsString()))) {
            // The cached reply lists no posts, so the post shown below can only come from the
            // server's reply.
            cache.write("{\"state\":1000,\"data\":{\"list\":[]}}");
        }

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.toMainTabs(caller);
        // The tabs are built from the intent Navigator left on the caller.
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Tabs are tagged by position: fragments0 is the feed, 1 discovery, 2 conversations and 3
        // me, as the checks below confirm.
        Fragment dynamic = tabs.getSupportFragmentManager().findFragmentByTag("fragments0");
        assertTrue(dynamic instanceof DynamicFragment);
        ListView feedList = ((PullToRefreshListView) dynamic.getView().findViewById(R.id.mRefreshList)).getRefreshableView();
        await(() -> contents(feedList).contains("今天融到了钱"));

        tabs.findViewById(R.id.mMe).findViewById(R.id.mTabsLayout).performClick();
        // Runs the pending fragment transaction so visibility reflects the tab click.
        ShadowLooper.idleMainLooper();
        Fragment mine = tabs.getSupportFragmentManager().findFragmentByTag("fragments3");
        assertTrue(mine instanceof MeFragment && mine.isVisible() && dynamic.isHidden());
        // the me tab shows the user the server gives, as soon as it is stored
        await(() -> "老王".equals(((TextView) mine.getView().findViewById(R.id.mName)).getText().toString()));
        // The counts follow the friend rows above: two direct friends and one friend of a friend.
        await(() -> "杭州".equals(((TextView) mine.getView().findViewById(R.id.mMyplaceText)).getText().toString())
                && "2".equals(((TextView) mine.getView().findViewById(R.id.mOneFriendNum)).getText().toString())
                && "1".equals(((TextView) mine.getView().findViewById(R.id.mTwoFriendNum)).getText().toString()));
        mine.getView().findViewById(R.id.mMyProject).findViewById(R.id.mSettingImageLayout).performClick();
        // The project list is built from the intent the me tab started.
        Activity projects = Robolectric.buildActivity(MyProjectsActivity.class, next(tabs)).setup().get();
        await(() -> OldMeFriendSupport.rowShows(OldMeFriendSupport.listIn(projects.findViewById(R.id.mContainer)), "Rocket"));

        tabs.findViewById(R.id.mDiscoveryView).findViewById(R.id.mTabsLayout).performClick();
        ShadowLooper.idleMainLooper();
        Fragment discovery = tabs.getSupportFragmentManager().findFragmentByTag("fragments1");
        assertTrue(discovery instanceof DiscoveryFragment && texts(discovery.getView()).contains("投资人"));
        tabs.findViewById(R.id.mConversationView).findViewById(R.id.mTabsLayout).performClick();
        ShadowLooper.idleMainLooper();
        Fragment conversations = tabs.getSupportFragmentManager().findFragmentByTag("fragments2");
        assertTrue(conversations instanceof ConversationFragment && conversations.isVisible());
        // The chat's row names the friend; the session was found on line, so the chat connects.
        ListView chats = (ListView) conversations.getView().findViewById(R.id.mConversationList);
        // The one chat row's item is the friend's name string.
        await(() -> chats.getCount() == 1 && "老李".equals(chats.getItemAtPosition(0)));
        await(() -> {
            // Started services are consumed one by one until ConnectRongIMService appears; others
            // started before it are dropped.
            for (Intent started; (started = shadowOf(tabs).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(ConnectRongIMService.class.getName())) return true;
            }
            return false;
        });
    }

    @Test
    public void aPostPublishedFromTheFeedTabIsListedOnceAfterARefresh() throws Exception {
        signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.toMainTabs(caller);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View feedTab = tabs.getSupportFragmentManager().findFragmentByTag("fragments0").getView();
        PullToRefreshListView refresh = (PullToRefreshListView) feedTab.findViewById(R.id.mRefreshList);
        View title = feedTab.findViewById(R.id.mTopTitle);
        // The title's right image opens the publish screen.
        title.findViewById(R.id.mRightImg).performClick();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, next(tabs)).setup().get();
        ((EditText) publish.findViewById(R.id.mPubishEdit)).setText("周末西溪徒步，欢迎创业者同行");
        ((TopTitleView) publish.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        Intent started = shadowOf(tabs).getNextStartedService();
        while (!started.getComponent().getClassName().equals(BackPublishDynamicService.class.getName())) started = shadowOf(tabs).getNextStartedService();
        // The service is created by hand and given one start command, since Robolectric does not
        // run started services itself.
        BackPublishDynamicService service = Robolectric.buildService(BackPublishDynamicService.class, started).create().startCommand(0, 1).get();
        // The refresh must also have finished, so the list reflects the publish before the next
        // refresh starts.
        await(() -> shadowOf(service).isStoppedBySelf() && !refresh.isRefreshing());

        // Clicking the centre label starts a refresh of the feed.
        title.findViewById(R.id.mTopCenterLabel).performClick();
        await(() -> !refresh.isRefreshing() && contents(refresh.getRefreshableView()).contains("周末西溪徒步，欢迎创业者同行"));
        // The post must appear exactly once after the refresh.
        assertEquals(1, Collections.frequency(contents(refresh.getRefreshableView()), "周末西溪徒步，欢迎创业者同行"));
        // No post is left queued for resending for this user.
        assertTrue(new NetErrorSendDynamicDao().listByUserId(me.get("uid").getAsInt(), 0).isEmpty());
    }

    @Test
    public void circleIndexShowsMyCirclesAndSwitchesToDiscovery() throws Exception {
        signIn();
        JsonObject circle = new JsonObject();
        circle.addProperty("name", "杭州创业圈");
        circle.addProperty("ownerid", me.get("uid").getAsInt());
        JsonArray members = new JsonArray();
        // The signed-in user is the circle's only member as well as its owner.
        members.add(me.get("uid").getAsInt());
        circle.add("members", members);
        server.store.insert("circles", "circleid", circle);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabCircleIndexFragment index = TabCircleIndexFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists for the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, index).commitNow();
        await(() -> texts(index.getView()).contains("杭州创业圈"));

        index.getView().findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        // button2 moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) index.getView().findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void aCommentSentFromTheFeedTabIsShownUnderThePost() throws Exception {
        signIn();
        postMyFeed();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.toMainTabs(caller);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        DynamicFragment dynamic = (DynamicFragment) tabs.getSupportFragmentManager().findFragmentByTag("fragments0");
        ListView feedList = ((PullToRefreshListView) dynamic.getView().findViewById(R.id.mRefreshList)).getRefreshableView();
        await(() -> contents(feedList).contains("今天融到了钱"));
        DynamicItemEntity post = null;
        // Keeps the last DynamicItemEntity in the list, the seeded post.
        for (int i = 0; i < feedList.getAdapter().getCount(); i++) {
            if (feedList.getAdapter().getItem(i) instanceof DynamicItemEntity) post = (DynamicItemEntity) feedList.getAdapter().getItem(i);
        }
        // Opens the comment box for the post without clicking its row view.
        dynamic.onCommentImgClick(post, 0);
        View box = dynamic.getView().findViewById(R.id.mSendContentView);
        ((EditText) box.findViewById(R.id.mClearText)).setText("恭喜恭喜");
        box.findViewById(R.id.mCommentBtn).performClick();
        DynamicItemEntity commented = post;
        // The box hides once the comment is sent; the comment is read only after that.
        await(() -> box.getVisibility() == View.GONE && commented.getComments() != null && !commented.getComments().isEmpty());
        assertEquals("恭喜恭喜", commented.getComments().get(commented.getComments().size() - 1).getComment());
        // The comment count goes from 0 to 1.
        assertEquals(1, commented.getCommentcount());
    }

    @Test
    public void theMainTabsOpenTheCompleteInfoScreenWhichFillsInAndSavesTheProfile() throws Exception {
        // The city is removed from the server record while the company stays.
        me.remove("cityid");
        me.remove("cityname");
        signIn();
        UserInfo mine = MyApplication.getInstance().getCurrentUser();
        // The local user lacks company and city, which makes the tabs open the complete info
        // screen.
        mine.setCompany(null);
        mine.setCityid(0);
        mine.setCityname(null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.toMainTabs(caller);
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The first activity the tabs start must be the complete info screen.
        Intent toComplete = next(tabs);
        assertEquals(AccountCompleteInfoActivity.class.getName(), toComplete.getComponent().getClassName());
        AccountCompleteInfoActivity complete = Robolectric.buildActivity(AccountCompleteInfoActivity.class, toComplete).setup().get();
        // the company the server keeps fills in
        await(() -> "微链".equals(complete.companyView.getText()));
        // The city choice is posted on the event bus directly instead of going through a picker
        // screen.
        de.greenrobot.event.EventBus.getDefault().post(new com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity(
                com.mibetec.entity.eventbus.RevisePrivateInfoEventBusEntity.ReviseType.ReviseCityByLetter, new com.mibetec.entity.CityEntity(179, "杭州")));
        complete.commitButton.performClick();
        await(complete::isFinishing);
        // After saving, the server's record for me holds the chosen city.
        assertEquals("杭州", me.get("cityname").getAsString());
    }
}
