/*
 * Checks the main tab screen of a logged-in user under Robolectric against a local ApiServer.
 * logIn puts a complete user row, with levels and a RongCloud token, into the server store and
 * writes the matching session, uid, levels and token to the preferences, while the local database
 * gets an older copy of the user under another name. Pages are found by the fragment tags
 * fragments0 to fragments3, judged visible through shown and shows, and open waits until a page
 * displays an expected text. Every tab screen built is kept in opened and destroyed in stopServer.
 */
package com.mibetec.welian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.Constants;
import com.mibetec.welian.LinksJumpUtil;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.service.BackPublishFeedService;
import com.mibetec.welian.ui.activity.chat.group.CreateGroupChatActivity;
import com.mibetec.welian.ui.activity.chat.group.GroupChatListActivity;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.me.SettingActivity;
import com.mibetec.welian.ui.fragment.TabDiscoveryFragment;
import com.mibetec.welian.ui.fragment.TabMainFragment;
import com.mibetec.welian.ui.fragment.TabMeFragment;
import com.mibetec.welian.ui.fragment.TabMessageFragment;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apiserver.ActivityEndpoints;
import apiserver.ApiServer;

/**
 * The four tabs of a logged-in user open, each showing what the server holds; the message tab's
 * badge and menu, reloading the feeds, publishing a post, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsActivityTest {

    private ApiServer server;

    @Before
    public void logIn() throws Exception {
        LoginFlowTest.freshStart();
        server = new ApiServer();
        Constants.serviceHost = server.start();
        // A complete account on the server, logged in on the phone.
        UserEntity user = new UserEntity();
        // The uid 21 ties together the store row, the session, the preferences and the RongCloud
        // token.
        user.uid = 21;
        user.name = "李雷";
        user.company = "微链";
        user.position = "CEO";
        user.cityid = 1;
        user.avatar = "a.png";
        user.mobile = "13900000000";
        // The store row is the user serialized with ApiServer.GSON, plus fields the entity does
        // not have: levels and rongtoken.
        JsonObject row = (JsonObject) ApiServer.GSON.toJsonTree(user);
        JsonArray levels = new JsonArray();
        levels.add(1);
        row.add("levels", levels);
        row.addProperty("rongtoken", RongCloudServer.getToken("21"));
        server.store.users.put(21, row);
        PreferenceUtils.setSessionId(server.store.newSession(21));
        PreferenceUtils.setUid(21);
        PreferenceUtils.setUserLevels("1");
        PreferenceUtils.setRongToken(row.get("rongtoken").getAsString());
        // The phone's copy is older than the server's.
        user.name = "Li Lei";
        // The me tab must later show the server's name rather than this local one, which the first
        // test checks.
        UserDetailDao.addOrUpdateUser(user);
    }

    /**
     * The tabs opened by a test; destroyed after it, so that their lists leave the event bus
     * (which outlives the test) and reload nothing in a later test.
     */
    private final List<ActivityController<MainTabsActivity>> opened = new ArrayList<>();

    /**
     * Builds and sets up a new tab screen on every call and records its controller, so a test can
     * open several and all of them get destroyed.
     */
    private MainTabsActivity tabs() {
        opened.add(Robolectric.buildActivity(MainTabsActivity.class, new Intent()).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void stopServer() {
        for (ActivityController<MainTabsActivity> tabs : opened) tabs.destroy();
        server.stop();
        LoginFlowTest.freshStart();
    }

    private static Fragment shown(MainTabsActivity activity, String tag) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null unless the fragment with that tag is both added and not hidden, so a page the user
        // has switched away from counts as not shown.
        return page != null && page.isAdded() && !page.isHidden() ? page : null;
    }

    /** Whether a shown TextView under the view holds the text. */
    private static boolean shows(View view, String text) {
        // Stops at any view that is not visible, so text inside a hidden parent is never found; it
        // matches only exact text, not substrings.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment open(final MainTabsActivity tabs, int tab, final String tag, final String text) throws Exception {
        // Tab 0 means no click, for the home page that is shown at start; otherwise the tab is
        // clicked and its page must appear under the tag with the text.
        if (tab != 0) tabs.findViewById(tab).performClick();
        LoginFlowTest.await(() -> shown(tabs, tag) != null && shows(shown(tabs, tag).getView(), text));
        return shown(tabs, tag);
    }

    @Test
    public void eachTabOpensWithWhatTheServerHolds() throws Exception {
        // What the server holds: a feed, an activity, a project in the inbox.
        JsonObject feed = new JsonObject();
        feed.addProperty("content", "今天融资成功");
        feed.add("user", server.store.users.get(21));
        // Created three hours ago, so the page's relative time reads as three hours, which is
        // checked below.
        feed.addProperty("created", System.currentTimeMillis() - 3 * 3600 * 1000L);
        server.store.insert("feeds", "fid", feed);
        ActivityEndpoints.seedActivity(server.store, "创业沙龙", 1, "杭州", new String[0]);
        // An empty project row, which the message tab's project count must reflect.
        server.store.insert("projects", "pid", new JsonObject());

        final MainTabsActivity tabs = tabs();
        Fragment home = open(tabs, 0, "fragments0", "今天融资成功");
        assertTrue(home instanceof TabMainFragment);
        assertTrue(shows(home.getView(), "3小时前"));
        assertTrue(open(tabs, R.id.tab_discovery, "fragments1", "创业沙龙") instanceof TabDiscoveryFragment);
        assertTrue(open(tabs, R.id.tab_message, "fragments2", "共1个项目") instanceof TabMessageFragment);
        assertTrue(open(tabs, R.id.tab_me, "fragments3", "李雷") instanceof TabMeFragment);
        // currentPage follows the last tab opened, the fourth one at index 3.
        assertEquals(3, tabs.currentPage);
    }

    @Test
    public void quickTapsBetweenTabsAddEachPageOnce() throws Exception {
        MainTabsActivity tabs = tabs();
        // The taps come before the main thread runs the page's add.
        tabs.findViewById(R.id.tab_discovery).performClick();
        tabs.findViewById(R.id.tab_main).performClick();
        tabs.findViewById(R.id.tab_discovery).performClick();
        // One idle runs all the queued adds; only the last tap's page may be shown, and home must
        // not be visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tabs, "fragments1") instanceof TabDiscoveryFragment);
        assertTrue(shown(tabs, "fragments0") == null);
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggingOutInTheSettingsClosesTheScreensAndOpensTheLogin() throws Exception {
        final MainTabsActivity tabs = tabs();
        open(tabs, R.id.tab_me, "fragments3", "李雷").getView().findViewById(R.id.setting_item).performClick();
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the tab screen closing and the logout request are awaited, since either may come
        // first.
        LoginFlowTest.await(() -> tabs.isFinishing() && server.calls().contains("/user/logout"));
        LoginFlowTest.settle();
        assertEquals(ChooseLoginActivity.class.getName(), nextStarted(settings));
        assertEquals(0, PreferenceUtils.getUid());
    }

    @Test
    public void aFriendsChatMessagesShowOnTheMessageTabBadge() throws Exception {
        MainTabsActivity tabs = tabs();
        // Messages are delivered only after the client's status matches CONNECTED.
        LoginFlowTest.await(() -> RongIM.getInstance().c() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        final TextView badge = (TextView) tabs.findViewById(R.id.message_tab_badge);
        // Two private messages from user 22 to user 21; the badge must count them as 2.
        RongCloudServer.deliver("21", "22", Conversation.ConversationType.PRIVATE, "22", TextMessage.obtain("你好"));
        RongCloudServer.deliver("21", "22", Conversation.ConversationType.PRIVATE, "22", TextMessage.obtain("在吗"));
        LoginFlowTest.await(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
    }

    @Test
    public void theMessageTabMenuOpensTheGroupChats() throws Exception {
        MainTabsActivity tabs = tabs();
        Fragment messages = open(tabs, R.id.tab_message, "fragments2", "消息");
        // The toolbar is the page's first child, and its menu items are triggered directly by id.
        Menu menu = ((Toolbar) ((ViewGroup) messages.getView()).getChildAt(0)).getMenu();
        menu.performIdentifierAction(R.id.id_menu_add_group_chat, 0);
        assertEquals(CreateGroupChatActivity.class.getName(), nextStarted(tabs));
        menu.performIdentifierAction(R.id.id_menu_join_group_chat, 0);
        assertEquals(GroupChatListActivity.class.getName(), nextStarted(tabs));
    }

    @Test
    public void tappingHomeAgainReloadsTheFeeds() throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("content", "第一条");
        feed.add("user", server.store.users.get(21));
        server.store.insert("feeds", "fid", feed);
        MainTabsActivity tabs = tabs();
        open(tabs, 0, "fragments0", "第一条");
        // A deep copy of the first feed with new content is inserted as a second row.
        JsonObject later = feed.deepCopy();
        later.addProperty("content", "第二条");
        server.store.insert("feeds", "fid", later);
        // Tapping the home tab while it is already shown must reload it; open then waits for the
        // new post.
        tabs.findViewById(R.id.tab_main).performClick();
        open(tabs, 0, "fragments0", "第二条");
    }

    @Test
    public void postsPublishedFromALinkShowInTheFeedList() throws Exception {
        MainTabsActivity tabs = tabs();
        String link = "http://" + DataCache.getH5Urls().feedPublishUrl;
        // Three texts with the empty one in the middle: each round opens the publish page from the
        // link, and only non-empty texts start the publishing service.
        for (String text : new String[]{"第一篇", "", "第二篇"}) {
            LinksJumpUtil.startNativePageOrWebDetail(tabs, link);
            BaseFeedPublishActivity publish = Robolectric.buildActivity(BaseFeedPublishActivity.class,
                    shadowOf(tabs).getNextStartedActivity()).setup().get();
            ((EditText) publish.findViewById(R.id.edt_mainboard_inputbar_extra_text)).setText(text);
            publish.findViewById(R.id.tv_mainboard_inputbar_extra_send).performClick();
            Intent service = shadowOf(publish).getNextStartedService();
            // An empty text is not sent.
            assertEquals(text.isEmpty(), service == null);
            if (service == null) continue;
            // The started service is only recorded, so the test builds it and runs one command
            // itself, with flags 0 and start id 1.
            Robolectric.buildService(BackPublishFeedService.class, service).create().startCommand(0, 1);
            LoginFlowTest.await(() -> server.store.table("feeds").toString().contains(text));
        }
        // Two rows, because the empty text added nothing.
        assertEquals(2, server.store.table("feeds").size());
        MainTabsActivity again = tabs();
        // A new tab screen must load both posts; the first one is looked for once the second has
        // appeared.
        assertTrue(shows(open(again, 0, "fragments0", "第二篇").getView(), "第一篇"));
    }

    @Test
    public void withoutUserTheTabsSendToLogin() {
        // A uid of 0 and no cached user make up the logged-out state.
        PreferenceUtils.setUid(0);
        MyApplication.getInstance().setUserDetail(null);
        // Storage granted already, so the first screen started is the login, not the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabsActivity tabs = tabs();
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
    }

    /** A trade notice posted over an unopened circle notice opens the trades when tapped. */
    @Test
    public void aTradeNotificationOverACircleOneOpensTheTrades() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.mibetec.welian.datasource.net.bean.resp.CircleMsgEntity circle = new com.mibetec.welian.datasource.net.bean.resp.CircleMsgEntity();
        circle.title = "圈子";
        circle.circle = new com.mibetec.welian.datasource.net.bean.resp.CircleInfo();
        circle.sender = new UserEntity();
        com.mibetec.welian.util.NotificationUtils.sendCircleMsgNotification(context, circle);
        com.mibetec.welian.util.NotificationUtils.sendTradeMsgNotification(context, null, "韩梅梅");
        android.app.Notification shown = shadowOf((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(1007);
        // The notification is read under id 1007, and its saved content intent must carry
        // notificationJump 6, with 0 as the result when the extra is missing.
        assertEquals(6, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("notificationJump", 0));
    }
}
