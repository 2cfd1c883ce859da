/*
 * Robolectric tests run the app's messaging against a local API server and the RongCloudServer
 * class. setUp logs in two users, stores the current user's IM token and connects. It then wraps
 * the receive listener so each incoming message is recorded in received before RongCloudEvent
 * handles it. Tests send or deliver messages, drain the main looper so the callbacks run, and
 * check received, per-conversation unread counts and the screens that messages and clicks open.
 * Some tests seed server tables or shared preferences directly and reset whatever outlives the
 * test.
 */
package com.mibetec.welian.rongcloud;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.bean.PictureBean;
import com.common.util.DataStoreUtils;
import com.google.gson.JsonObject;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.ui.activity.BigPictureActivity;
import com.mibetec.welian.ui.activity.RongPictureBrowserActivity;
import com.mibetec.welian.ui.activity.friend.FriendChooseActivity;
import com.mibetec.welian.ui.activity.chat.SystemPushMsgListActivity;
import com.mibetec.welian.ui.activity.dynamic.DynamicMessageListActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.FriendController;
import com.pelroren.entity.eventbus.FriendListRefreshEvent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.AppConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongCloudServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * Connect with the token the API stand-in issues, send a card and a text and see them come back
 * through the receive listener and in the conversation list; a system push shows in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageFlowTest {
    /**
     * A fresh server per test, so users, tokens and friendships do not carry over.
     */
    private ApiServer server;
    private UserEntity me;
    private UserEntity friend;
    /**
     * Filled by the listener installed in setUp, in arrival order. Tests index into it by that
     * order.
     */
    private final List<Message> received = new ArrayList<>();

    /** Hosts the conversation list as the message tab does. */
    public static class Host extends CommonBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The id is the container that the conversation list test adds its fragment to with
            // commitNow.
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.container);
            setContentView(root);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        // The friend's account is created first. The current user logs in last, and it is that
        // user's IM token that is stored and connected below.
        friend = EventsTestSupport.login(server, "13900000201", "好友乙");
        me = EventsTestSupport.login(server, "13900000200", "用户甲");
        // The token is read from the server's own user record, so connect presents a token the
        // server issued.
        PreferenceUtils.setRongToken(server.store.users.get(me.uid).get("rongtoken").getAsString());
        RongCloudManager.connect();
        // connect completes asynchronously. The await polls c() until it equals CONNECTED, so no
        // test sends before the connection is up.
        await(() -> RongIM.getInstance().c() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // Each message is recorded first and then passed on, and the app's own return value is
        // returned. The wrapper therefore changes nothing the app sees.
        RongIM.setOnReceiveMessageListener((message, left) -> {
            received.add(message);
            return RongCloudEvent.getInstance().onReceived(message, left);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A linear search over the client's current conversations. It returns null when none matches
     * both type and target, so callers that read the unread count fail with NullPointerException
     * if nothing arrived.
     */
    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        for (Conversation c : RongIM.getInstance().getRongIMClient().getConversationList()) {
            if (c.getConversationType() == type && c.getTargetId().equals(targetId)) return c;
        }
        return null;
    }

    @Test
    public void aCardWithNoTypeIsStillSent() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardEntity card = new CardEntity();
        card.title = "智能硬件项目";
        // The card's type is never set, so it keeps the int default 0. Sending must not depend on
        // it.
        RongCloudManager.sendCardMessage(host, 1, "推荐给你", friend.uid, card, "");
        // Idling the main looper runs the queued send and receive callbacks. Without it, received
        // would still be empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The type is still 0 after the message has been encoded and decoded.
        assertEquals(0, ((CardMessage) received.get(0).getContent()).card.type);
    }

    @Test
    public void cardAndTextComeBackAndCountAsUnread() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardEntity card = new CardEntity();
        card.cid = 7;
        card.type = 10;
        card.title = "智能硬件项目";
        RongCloudManager.sendCardMessage(host, 1, "推荐给你", friend.uid, card, "");
        // The card is sent before the text, so the assertions below read index 0 as the card and
        // index 1 as the text.
        RongCloudManager.sendMessage(host, Conversation.ConversationType.PRIVATE, String.valueOf(friend.uid),
                TextMessage.obtain("你好"), "", "", "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        CardMessage cardMessage = (CardMessage) received.get(0).getContent();
        assertEquals("智能硬件项目", cardMessage.card.title);
        assertEquals("推荐给你", cardMessage.msg);
        // fromuser is filled in by the send itself with the current user's uid; the test never
        // sets it.
        assertEquals(me.uid, cardMessage.fromuser.uid);
        assertEquals("你好", ((TextMessage) received.get(1).getContent()).getContent());
        // Both sent messages count toward the unread total of the conversation keyed by the
        // friend's uid, giving 2.
        assertEquals(2, conversation(Conversation.ConversationType.PRIVATE, String.valueOf(friend.uid)).getUnreadMessageCount());

        // deliver injects a reply addressed to the current user in the same conversation. That
        // raises received to 3 and the unread count to 3.
        RongCloudServer.deliver(String.valueOf(me.uid), String.valueOf(friend.uid), Conversation.ConversationType.PRIVATE,
                String.valueOf(friend.uid), TextMessage.obtain("收到，谢谢"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
        assertEquals(3, conversation(Conversation.ConversationType.PRIVATE, String.valueOf(friend.uid)).getUnreadMessageCount());

        AppConversationListFragment list = AppConversationListFragment.getInstance();
        // commitNow attaches the list synchronously. The await then waits for the friend's name to
        // render, and the newest text must show beside it.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, list).commitNow();
        await(() -> texts(host.getWindow().getDecorView()).contains("好友乙"));
        assertTrue(texts(host.getWindow().getDecorView()).contains("收到，谢谢"));
    }

    /** A friend's accept is stored before the friend list is told to reload. */
    @Test
    public void anAcceptedFriendIsStoredWhenTheListReloads() throws Exception {
        FriendList friendList = new FriendList();
        // The order is current user, then friend, matching the two arguments the subscriber passes
        // to queryUserByFriendUid.
        friendList.pair = new int[]{me.uid, friend.uid};
        // The subscriber is registered before handleMsg, so the refresh event cannot be missed.
        EventBus.getDefault().register(friendList);
        ContactHandleMessage accept = new ContactHandleMessage();
        accept.type = ContactHandleMessage.TYPE_FRIEND_AGREE;
        accept.uid = friend.uid;
        accept.name = "好友乙";
        // When the refresh event arrives, the subscriber records whether the friend row already
        // exists. Reading true therefore shows the row was stored before the event was posted.
        ContactHandleMessageHandleUtil.handleMsg(accept);
        await(() -> !friendList.stored.isEmpty());
        // Unregistering keeps this subscriber off the shared default bus in later tests.
        EventBus.getDefault().unregister(friendList);
        assertTrue(friendList.stored.get(0));
    }

    /** Looks for the friend in the store when told to reload, as the friend list does. */
    public static class FriendList {
        int[] pair;
        final List<Boolean> stored = new ArrayList<>();

        /**
         * EventBus calls an onEventMainThread method on the main thread for each posted event of
         * its parameter type; this one checks the store at that moment.
         */
        public void onEventMainThread(FriendListRefreshEvent event) {
            stored.add(FriendController.queryUserByFriendUid(pair[0], pair[1]) != null);
        }
    }

    @Test
    public void aSystemPushShowsInTheSystemMessageList() throws Exception {
        // The push is delivered under SystemPushMessage.TARGET_ID, with a JSON body carrying
        // msgid, type, viewType, msg and created.
        RongCloudServer.deliver(String.valueOf(me.uid), SystemPushMessage.TARGET_ID, Conversation.ConversationType.PRIVATE,
                SystemPushMessage.TARGET_ID, new SystemPushMessage("{\"msgid\":11,\"type\":13,\"viewType\":0,"
                        + "\"msg\":\"您的项目已通过审核\",\"created\":\"2024-01-02\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The unread count is read from the conversation with target "4", so the delivered push is
        // expected to land there.
        assertEquals(1, conversation(Conversation.ConversationType.PRIVATE, "4").getUnreadMessageCount());

        SystemPushMsgListActivity page = Robolectric.buildActivity(SystemPushMsgListActivity.class).setup().get();
        // The list page must render the push text once it loads.
        await(() -> texts(page.getWindow().getDecorView()).contains("您的项目已通过审核"));
    }

    /** Of two feed reminders with one unread, the newest shows the unread badge and the other does not. */
    @Test
    public void theUnreadFeedReminderIsMarked() throws Exception {
        // Two reminders with whatToDynamic 3 go into conversation "10" in this order. Row order on
        // the page is then taken from that delivery.
        for (String text : new String[]{"写得好", "同意"}) {
            DynamicListMessage remind = new DynamicListMessage();
            remind.friendName = "好友乙";
            remind.message = text;
            remind.whatToDynamic = 3;
            RongCloudServer.deliver(String.valueOf(me.uid), "10", Conversation.ConversationType.PRIVATE, "10", remind);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The stored unread count, kept in preferences that outlive the test.
        DataStoreUtils.saveLocalInfo("shared_key_remind_count" + me.uid, 1);
        try {
            DynamicMessageListActivity page = Robolectric.buildActivity(DynamicMessageListActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The view tagged 0 is taken to be a row, so its parent is the recycler that holds all
            // rows.
            RecyclerView rows = (RecyclerView) page.findViewById(android.R.id.content).findViewWithTag(0).getParent();
            // With a count of 1, only the first row shows the new-message tip; the second keeps it
            // GONE.
            assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.new_message_tip).getVisibility());
            assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.new_message_tip).getVisibility());
        } finally {
            DataStoreUtils.saveLocalInfo("shared_key_remind_count" + me.uid, 0);
        }
    }

    /** A clicked conversation "4" or "8" opens its own list and is marked read; others are left to the kit. */
    @Test
    public void conversationClicksRouteTheSystemConversations() throws Exception {
        // The push gives conversation "4" an unread message, which the click below must clear.
        RongCloudServer.deliver(String.valueOf(me.uid), "4", Conversation.ConversationType.PRIVATE, "4",
                new SystemPushMessage("{\"msgid\":12,\"msg\":\"通知\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RongCloudEvent event = RongCloudEvent.getInstance();

        UIConversation system = UIConversation.obtain(conversation(Conversation.ConversationType.PRIVATE, "4"), false);
        // The handler is exercised through two overloads, one taking a UIConversation and one
        // taking a type and target. A true result goes with the app opening its own list.
        assertTrue(event.a(host, null, system));
        assertEquals(SystemPushMsgListActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // Idling lets the read-marking run before the unread count is checked for 0.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, conversation(Conversation.ConversationType.PRIVATE, "4").getUnreadMessageCount());

        assertTrue(event.a(host, Conversation.ConversationType.PRIVATE, "8"));
        assertEquals(FriendRequestListActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        // A friend's conversation returns false and starts nothing; nextStarted then yields null.
        assertFalse(event.a(host, Conversation.ConversationType.PRIVATE, String.valueOf(friend.uid)));
        assertEquals(null, nextStarted(host));
    }

    /** A big picture sent to a friend (long press, 发送给朋友, the friend) arrives as a picture message. */
    @Test
    public void aBigPictureGoesToAFriendAsAPictureMessage() throws Exception {
        // A friendship row is written straight into the table, so the chooser lists exactly one
        // friend.
        JsonObject friendship = new JsonObject();
        friendship.addProperty("a", me.uid);
        friendship.addProperty("b", friend.uid);
        server.store.table("friends").add(friendship);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FeedPicture picture = new FeedPicture();
        // The picture's URL points at the local server, so the image can load during the test.
        picture.setUrl(server.baseUrl() + "/pictures/a.png");
        BigPictureActivity.jumpToCurrentPageFrom9Img(host, host.getWindow().getDecorView(), picture);
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, nextStarted(host)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Advancing the looper by 2 seconds then passes the long-press
        // delay, which opens the dialog without any UP event.
        big.findViewById(R.id.preview_image).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // Item 0 of the long-press dialog starts the friend chooser, which is built from the big
        // picture activity's next started intent.
        FriendChooseActivity choose = Robolectric.buildActivity(FriendChooseActivity.class, nextStarted(big)).setup().get();
        ViewGroup friends = (ViewGroup) choose.findViewById(R.id.friend_choose_list);
        await(() -> friends.getChildCount() == 1);
        assertEquals("好友乙", ((TextView) friends.getChildAt(0)).getText().toString());
        // Clicking the only friend sends the image, and it comes back through the recording
        // listener.
        friends.getChildAt(0).performClick();
        await(() -> !received.isEmpty());
        ImageMessage sent = (ImageMessage) received.get(0).getContent();
        assertEquals(String.valueOf(friend.uid), received.get(0).getTargetId());
        // The remote URI starts with the original URL, while the thumbnail URI is a local file.
        assertTrue(sent.getRemoteUri().toString().startsWith(picture.getUrl()));
        assertTrue(sent.getThumUri().toString().startsWith("file://"));
    }

    /** An open conversation lets the screen rest; its picture message opens the picture browser. */
    @Test
    public void aPictureInAConversationOpensThePictureBrowser() throws Exception {
        // The image is delivered before the chat opens, so it is the first row and counts as
        // unread.
        RongCloudServer.deliver(String.valueOf(me.uid), String.valueOf(friend.uid), Conversation.ConversationType.PRIVATE,
                String.valueOf(friend.uid), ImageMessage.obtain(Uri.parse("file:///sdcard/t.png"), Uri.parse("file:///sdcard/a.png")));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RongCloudManager.enterChat(host, String.valueOf(friend.uid));
        // setup runs the main looper until it is idle
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, nextStarted(host)).setup().get();
        // Building the conversation screen is enough to clear the unread count to 0.
        assertEquals(0, conversation(Conversation.ConversationType.PRIVATE, String.valueOf(friend.uid)).getUnreadMessageCount());

        // The list is reached by position: the first child of the first child of the content view.
        // Any change to that view tree breaks this lookup.
        ListView messages = (ListView) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Laying out the decor view creates the list's child views, so getChildAt(0) below is not
        // null.
        com.mibetec.welian.ui.activity.project.ProjectTestSupport.layout(chat.getWindow().getDecorView());
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Intent browser = nextStarted(chat);
        assertEquals(RongPictureBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser receives the path of the second URI given to obtain, not the first.
        assertEquals("/sdcard/a.png", ((PictureBean) browser.getSerializableExtra("bean")).imageUrls.get(0));
        // The browser must stay open after setup rather than finishing at once.
        assertFalse(Robolectric.buildActivity(RongPictureBrowserActivity.class, browser).setup().get().isFinishing());
    }

    /** A token the API stand-in did not issue is refused; the app fetches a new one and connects. */
    @Test
    public void anIncorrectTokenIsReplacedAndConnects() throws Exception {
        // After b() on the instance, the client is given a token the server never issued.
        RongIM.getInstance().b();
        PreferenceUtils.setRongToken("not-a-token");
        RongCloudManager.connect();
        await(() -> RongIM.getInstance().c() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // After the refusal, a fresh token was fetched and saved, so the stored preference now
        // equals the server's token.
        assertEquals(server.store.users.get(me.uid).get("rongtoken").getAsString(), PreferenceUtils.getRongToken());
        assertNotNull(RongIM.getInstance().getRongIMClient().getCurrentUserId());
    }
}
