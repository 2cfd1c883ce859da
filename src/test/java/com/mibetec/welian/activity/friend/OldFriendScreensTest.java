/*
 * Drives the older friend screens under Robolectric against the ApiServer and the RongIM client.
 * Each test seeds users, friend rows or requests into the server's store, opens a screen through
 * the same UIHelper or start call a caller activity would use, then acts on its views. It then
 * waits, through OldMeFriendSupport.await, for the store, the device's friend tables or the IM
 * history to change. setUp must run in its order: the server first, then the old client and a
 * login that needs it, then a blank caller activity whose started intents opened() reads. tearDown
 * undoes the state that would otherwise leak into later tests: the static dialog, open screens,
 * PhoneBook's static contacts and the server.
 */
package com.mibetec.welian.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.dao.FriendController;
import com.mibetec.dao.FriendRequestController;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.enums.RowType;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.login.RadarActivity;
import com.mibetec.welian.activity.me.OldMeFriendSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.rongcloud.CardMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import apiserver.ApiServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongCloudServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static com.mibetec.welian.activity.me.OldMeFriendSupport.listIn;
import static com.mibetec.welian.activity.me.OldMeFriendSupport.rowShows;
import static com.mibetec.welian.activity.me.OldMeFriendSupport.shows;

/** The older friend screens, opened as their older callers open them, against the API and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OldFriendScreensTest {

    private ApiServer server;
    private JsonObject me;
    /**
     * The signed-in user's uid, read once from the login reply; requests, friend rows and device
     * queries are all keyed by it.
     */
    private int myUid;
    /**
     * A blank activity used only as the starting point, so each UIHelper jump leaves its intent on
     * this activity's shadow for opened() to take.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        OldMeFriendSupport.startOldClient();
        // Login goes to the server started just above, so these two lines cannot swap.
        me = OldMeFriendSupport.login(server, "小王");
        myUid = me.get("uid").getAsInt();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The loading dialog is kept in a static field while a screen waits.
        WeLianProgressDialog.hide();
        OldMeFriendSupport.closeAll();
        // contacts is static, so without this reset a later test's phone book query would still
        // return this test's rows.
        PhoneBook.contacts = new String[0][];
        server.stop();
    }

    /**
     * Takes the next intent the caller started, checks it targets type, then builds the screen
     * from it; if nothing was started the intent is null and getComponent throws instead of the
     * assertion failing.
     */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return OldMeFriendSupport.show(type, intent);
    }

    /**
     * A friend row stores its two uids in either order, so the check tries both; a row {a: 5, b:
     * 9} makes friends(5, 9) and friends(9, 5) both true.
     */
    private boolean friends(int a, int b) {
        for (JsonObject f : server.store.table("friends")) {
            if ((f.get("a").getAsInt() == a && f.get("b").getAsInt() == b) || (f.get("a").getAsInt() == b && f.get("b").getAsInt() == a)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a single row straight into the table; one direction is enough because friends() and
     * the server lookups read both orders.
     */
    private void befriend(JsonObject a, JsonObject b) {
        JsonObject f = new JsonObject();
        f.add("a", a.get("uid"));
        f.add("b", b.get("uid"));
        server.store.table("friends").add(f);
    }

    /** A new user who has asked the signed-in user to be friends, not yet answered. */
    private JsonObject requestFrom(String name) {
        JsonObject user = OldMeFriendSupport.user(server, name);
        JsonObject request = new JsonObject();
        request.add("from", user.get("uid"));
        request.addProperty("to", myUid);
        // Stored at the server only; the request on the device must be added separately, as the
        // first test does.
        request.addProperty("acceptestate", 0);
        server.store.insert("friendrequests", "requestid", request);
        return user;
    }

    @Test
    public void aFriendRequestIsListedAndAcceptedFromTheRequests() throws Exception {
        JsonObject lisi = requestFrom("李四");
        // The push of the request, as it is kept on the device.
        FriendRequestEntity pushed = new FriendRequestEntity();
        UserInfo owner = new UserInfo();
        owner.setUid(myUid);
        pushed.setUserInfo(owner);
        // The owner is the signed-in user and the friend uid is the requester, so the request
        // belongs to this user's list on the device.
        pushed.setFriendUid(lisi.get("uid").getAsInt());
        pushed.setUserName("李四");
        pushed.createTime = new Date();
        FriendRequestController.addOrUpdate(pushed);

        UIHelper.jumpToFriendRequestList(caller);
        FriendRequestListActivity page = opened(FriendRequestListActivity.class);
        ListView list = listIn(page.findViewById(R.id.mContainer));
        // Header views take the first positions, so the first request row sits at index
        // getHeaderViewsCount().
        int row = list.getHeaderViewsCount();
        // The row is built straight from the adapter, so the test does not depend on the list
        // having laid out its children.
        View item = list.getAdapter().getView(row, null, list);
        assertTrue(shows(item, "李四"));

        ((Button) item.findViewById(R.id.mRequestItemBtn)).performClick();
        // Accepting first has to reach the server; the device copy is checked only after the
        // server holds the friend row.
        OldMeFriendSupport.await(() -> friends(myUid, lisi.get("uid").getAsInt()));
        // The new friend is kept on the device under the signed-in user.
        OldMeFriendSupport.await(() -> FriendController.queryUserByFriendUid(myUid, lisi.get("uid").getAsInt()) != null);
    }

    @Test
    public void acceptingOnAUsersPageTurnsTheButtonIntoSendMessage() throws Exception {
        JsonObject lisi = requestFrom("李四");

        UIHelper.jumpToFriendDetails(caller, lisi.get("uid").getAsInt(), "返回", false);
        final PersonDetailsActivity page = opened(PersonDetailsActivity.class);
        Button button = (Button) page.findViewById(R.id.btn_person_function);
        // The finally block removes the device's friend even when a wait fails, so a failed run
        // does not change the friend lists of the tests after it.
        try {
            // The button first shows the verify text because the user has a pending request to the
            // signed-in user; clicking before that text appears could act on a different button
            // state.
            OldMeFriendSupport.await(() -> page.getString(R.string.person_detail_auth_verify).equals(button.getText().toString()));
            button.performClick();
            OldMeFriendSupport.await(() -> friends(myUid, lisi.get("uid").getAsInt()));
            OldMeFriendSupport.await(() -> page.getString(R.string.person_detail_send_msg).equals(button.getText().toString()));
        } finally {
            // The new friend kept on the device would stand in for the friend list of later tests.
            FriendController.deleteOne(lisi.get("uid").getAsInt(), myUid);
        }
    }

    @Test
    public void aUsersPageShowsTheUserAndSendsAFriendRequest() throws Exception {
        JsonObject zhang = OldMeFriendSupport.user(server, "张三");
        zhang.addProperty("company", "微链");
        zhang.addProperty("position", "工程师");

        UIHelper.jumpToFriendDetails(caller, zhang.get("uid").getAsInt(), "返回", false);
        final PersonDetailsActivity page = opened(PersonDetailsActivity.class);
        // The name is read only after the profile has loaded, since the view is filled from it.
        OldMeFriendSupport.await(() -> page.profile != null);
        assertEquals("张三", ((TextView) page.findViewById(R.id.mName)).getText().toString());
        Button add = (Button) page.findViewById(R.id.btn_person_function);
        assertEquals(page.getString(R.string.person_detail_add), add.getText().toString());

        add.performClick();
        // The add button opens a confirmation dialog; the request is sent only when its confirm
        // button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mSureBtn).performClick();
        OldMeFriendSupport.await(() -> !server.store.where("friendrequests", "to", zhang.get("uid").getAsInt()).isEmpty());
        // The first request addressed to the user must come from the signed-in user.
        assertEquals(myUid, server.store.where("friendrequests", "to", zhang.get("uid").getAsInt()).get(0).get("from").getAsInt());
    }

    @Test
    public void friendsAndFriendsOfFriendsAreListed() throws Exception {
        JsonObject a = OldMeFriendSupport.user(server, "好友甲");
        JsonObject c = OldMeFriendSupport.user(server, "朋友的朋友丙");
        // me–a makes a a direct friend; a–c makes c a friend of a friend without a link to me.
        befriend(me, a);
        befriend(a, c);

        UIHelper.jumpToFirstFriendList(caller);
        FirstFriendListActivity friendsPage = opened(FirstFriendListActivity.class);
        final ListView friends = listIn(friendsPage.findViewById(R.id.mContainer));
        // The adapter can still be null while the list loads, so it is checked before the rows are
        // read.
        OldMeFriendSupport.await(() -> friends.getAdapter() != null && rowShows(friends, "好友甲"));

        FriendOfFriendActivity.start(caller, 1);
        final FriendOfFriendActivity second = opened(FriendOfFriendActivity.class);
        final ListView list = listIn(second.findViewById(R.id.mRefreshListView));
        OldMeFriendSupport.await(() -> rowShows(list, "朋友的朋友丙"));
        // Besides the person's row, the list shows a count text matching the single friend of a
        // friend seeded above.
        assertTrue(rowShows(list, "好友的好友1人"));
    }

    /** The device's phone book: the contacts a test gives (name, number). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so a test sets it before registering the provider and every instance the
         * framework creates reads the same rows.
         */
        static String[][] contacts = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets all contacts, whatever the uri, projection or selection; each
            // contact must hold exactly the name and then the number, in the order of these two
            // columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] contact : contacts) cursor.addRow(contact);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored; the screens under test only read the phone book.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addFriendSearchesByPhoneAndMatchesThePhoneBookKeptForTheNextVisit() throws Exception {
        JsonObject zhao = OldMeFriendSupport.user(server, "赵六");
        String mobile = zhao.get("mobile").getAsString();
        // The first contact's number has a dash after its third digit, so only a match that
        // ignores the dash finds the user; for a number 13800000021 the book holds 138-00000021.
        // The second contact is not seeded at the server.
        PhoneBook.contacts = new String[][]{{"老赵", mobile.substring(0, 3) + "-" + mobile.substring(3)}, {"张阿姨", "13912345678"}};
        // Registered under the contacts authority so the screens' contact queries reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        UIHelper.jumpToAddFriend(caller, "好友");
        AddFriendActivity page = opened(AddFriendActivity.class);
        assertTrue(shows(page.findViewById(R.id.mMeContent), page.getString(R.string.telephone_name)));
        // The row handler is called directly instead of clicking the row view.
        page.onRowViewClick(RowType.FriendSearch);
        Intent searchIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchFriendActivity search = OldMeFriendSupport.show(SearchFriendActivity.class, searchIntent);
        ((EditText) search.findViewById(R.id.mClearEditText)).setText(mobile);
        // The search runs on this button's click, after the mobile is typed.
        search.findViewById(R.id.mClearBtn).performClick();
        final ListView found = listIn(search.findViewById(R.id.mRefreshListView));
        OldMeFriendSupport.await(() -> rowShows(found, "赵六"));

        page.onRowViewClick(RowType.MobileContacts);
        Intent contactsIntent = shadowOf(page).getNextStartedActivity();
        MobileAndWechatActivity contacts = OldMeFriendSupport.show(MobileAndWechatActivity.class, contactsIntent);
        final ListView list = (ListView) contacts.findViewById(R.id.mList);
        OldMeFriendSupport.await(() -> rowShows(list, "赵六") && rowShows(list, "张阿姨"));
        // The matched row also carries the name the phone book gives the contact.
        assertTrue(rowShows(list, "手机联系人：老赵"));

        // Opened again without the server, the matched phone book comes from the device.
        server.stop();
        // The same intent builds a second screen; the first screen's matches must have been stored
        // on the device for this one to show the user.
        MobileAndWechatActivity again = OldMeFriendSupport.show(MobileAndWechatActivity.class, contactsIntent);
        final ListView kept = (ListView) again.findViewById(R.id.mList);
        OldMeFriendSupport.await(() -> rowShows(kept, "赵六"));
    }

    @Test
    public void theRadarListsThePhoneBookContactsWhoUseTheApp() throws Exception {
        JsonObject zhao = OldMeFriendSupport.user(server, "赵六");
        zhao.addProperty("company", "微链");
        // Here the number is stored without a dash, exactly as the user's mobile.
        PhoneBook.contacts = new String[][]{{"老赵", zhao.get("mobile").getAsString()}};
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        UIHelper.jumpToAddFriend(caller, "好友");
        AddFriendActivity page = opened(AddFriendActivity.class);
        page.onRowViewClick(RowType.RadarSearch);
        RadarActivity radar = OldMeFriendSupport.show(RadarActivity.class, shadowOf(page).getNextStartedActivity());
        // The radar search starts only when its view is clicked.
        radar.findViewById(R.id.mRadar).performClick();
        final ListView list = (ListView) radar.findViewById(R.id.mListView);
        OldMeFriendSupport.await(() -> rowShows(list, "赵六"));
        // The row also shows the company added to the user above.
        assertTrue(rowShows(list, "微链"));
    }

    /** A friend item made from the friend's user is stored among the signed-in user's friends. */
    @Test
    public void aFriendItemMadeFromAUserIsStoredAsMyFriend() throws Exception {
        UserInfo friend = new UserInfo();
        friend.setUid(OldMeFriendSupport.user(server, "好友丁").get("uid").getAsInt());
        friend.setName("好友丁");
        // Clearing the signed-in user's friends first makes the query below find only the entity
        // added here.
        FriendController.deleteAll(myUid);
        FriendController.add(new FriendEntity(friend, "H"));
        // The entity is given no owner here, yet it must be found under myUid, so the owner comes
        // from FriendEntity or FriendController.
        assertEquals("好友丁", FriendController.queryUserByFriendUid(myUid, friend.getUid()).getName());
    }

    @Test
    public void aCardSharedWithAChosenFriendIsSentToTheirChat() throws Exception {
        // The IM client connects with a token issued for the signed-in user; no callback is
        // passed, so the next line waits for the connection instead.
        RongIMClient.connect(RongCloudServer.getToken(String.valueOf(myUid)), null);
        OldMeFriendSupport.await(() -> RongIM.getInstance().getRongIMClient().getCurrentUserId() != null);
        JsonObject friend = OldMeFriendSupport.user(server, "好友乙");
        FriendEntity entity = new FriendEntity();
        entity.setUid(friend.get("uid").getAsInt());
        entity.setName("好友乙");
        entity.setSortLetter("H");
        UserInfo owner = new UserInfo();
        owner.setUid(myUid);
        // The friend is stored under the signed-in user so the chooser lists it.
        entity.setUserInfo(owner);
        FriendController.add(entity);
        CardEntity card = new CardEntity();
        card.setTitle("智能音箱");
        card.setType(10);

        UIHelper.shareToFriend(caller, "项目", card);
        FriendChooseActivity chooser = opened(FriendChooseActivity.class);
        ListView list = (ListView) chooser.findViewById(R.id.list);
        // Picking a friend opens a confirmation dialog; the card is sent only after its confirm
        // button is clicked.
        list.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mSureBtn).performClick();

        final String target = String.valueOf(friend.get("uid").getAsInt());
        // Reads up to 10 messages of the private chat with the friend's uid; the wait ends once
        // any message has arrived.
        OldMeFriendSupport.await(() -> !RongIM.getInstance().getRongIMClient()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, target, null, -1, 10).isEmpty());
        List<Message> sent = RongIM.getInstance().getRongIMClient()
                .getHistoryMessages(Conversation.ConversationType.PRIVATE, target, null, -1, 10);
        // The newest message's content must be the card message carrying the shared title.
        assertEquals("智能音箱", ((CardMessage) sent.get(0).getContent()).card.title);
        // The chooser closes itself once the card is sent.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aChatMessageSentWhileTheImIsOfflineIsMarkedFailed() throws Exception {
        // This test never connects the RongIM client, so the send has no connection to use.
        final com.mibetec.entity.MessageEntity message = new com.mibetec.entity.MessageEntity();
        message.type = com.mibetec.entity.MessageEntity.MessageType.Txt;
        message.content = "你好";
        message.receiverId = OldMeFriendSupport.user(server, "好友丙").get("uid").getAsInt();
        message.senderId = myUid;
        message.loginUid = myUid;
        message.msgId = 1;
        message.time = new java.util.Date();
        com.mibetec.watcher.MessageManager.getInstance(caller).sendMessage(message, false);
        // The message object passed in is the one whose status is expected to change, so the wait
        // reads it directly.
        OldMeFriendSupport.await(() -> message.status == com.mibetec.entity.MessageEntity.MessageStatus.Failed);
    }
}
