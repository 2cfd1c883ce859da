/*
 * Opens the older chat, group-chat, notice, circle-message and QR-reader screens against a local
 * ApiServer, signed in as "小王". Each test seeds the server's store or the device database and
 * starts a screen through its usual static starter. It then builds the started activity with
 * opened() and waits until the expected text shows. A running screen can hold on to its loading
 * dialog and open activities, so tearDown hides the dialog and closes them before stopping the
 * server.
 */
package com.mibetec.welian.activity.chat;

import static com.mibetec.welian.activity.me.OldMeFriendSupport.listIn;
import static com.mibetec.welian.activity.me.OldMeFriendSupport.rowShows;
import static com.mibetec.welian.activity.me.OldMeFriendSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mibetec.dao.SystemPushMsgController;
import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.chat.group.CreateGroupChatActivity;
import com.mibetec.welian.activity.chat.group.GroupChatListActivity;
import com.mibetec.welian.activity.chat.group.GroupChatUserListActivity;
import com.mibetec.welian.activity.chat.group.GroupInfoActivity;
import com.mibetec.welian.activity.codereader.QRCodeReaderActivity;
import com.mibetec.welian.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.activity.me.OldMeFriendSupport;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import apiserver.ApiServer;

/** The older chat, group chat, notice and QR screens, opened as their older callers open them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldChatScreensTest {

    /**
     * A new server per test, so every table starts empty.
     */
    private ApiServer server;
    /**
     * The signed-in user as returned by login; its "uid" marks the owner of seeded groups, notices
     * and circles.
     */
    private JsonObject me;
    /**
     * Every starter is called on this Activity, so its started-activity queue is where opened()
     * finds the next screen.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        // The older HTTP client is pointed at the new server before login.
        OldMeFriendSupport.startOldClient();
        me = OldMeFriendSupport.login(server, "小王");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The loading dialog is kept in a static field while a screen waits.
        WeLianProgressDialog.hide();
        OldMeFriendSupport.closeAll();
        server.stop();
    }

    /**
     * Takes the next activity the caller started, fails if it is not the expected class, and
     * builds that activity from its intent.
     */
    private <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return OldMeFriendSupport.show(type, intent);
    }

    @Test
    public void aGroupChatCreatedWithItsNameIsInTheGroupChatList() throws Exception {
        CreateGroupChatActivity.start(caller, "聊天", null, 0, CreateGroupChatActivity.OPERATE_CREATE);
        CreateGroupChatActivity create = opened(CreateGroupChatActivity.class);
        ((EditText) create.findViewById(R.id.mClearEdit)).setText("创业群");
        // The create button is the right button inside the top title bar, so the lookup goes
        // through mTopTitle.
        create.findViewById(R.id.mTopTitle).findViewById(R.id.mTopRightBtn).performClick();
        // Creation goes over the network, so the test waits until the server has stored the group
        // before reading its name.
        OldMeFriendSupport.await(() -> !server.store.table("groupchats").isEmpty());
        assertEquals("创业群", server.store.table("groupchats").get(0).get("name").getAsString());

        UIHelper.jumptoGroupChatListActivity(caller);
        GroupChatListActivity list = opened(GroupChatListActivity.class);
        final ListView rows = listIn(list.findViewById(R.id.mContainer));
        // The list loads from the server, so the test waits for a row showing the new group name.
        OldMeFriendSupport.await(() -> rowShows(rows, "创业群"));
    }

    @Test
    public void aGroupsPageShowsItsNumberAndItsMembersAreListed() throws Exception {
        JsonObject chat = new JsonObject();
        chat.addProperty("name", "投资群");
        chat.addProperty("status", 1);
        // insert assigns the "groupchatid" key that is read back from the same object two lines
        // down.
        server.store.insert("groupchats", "groupchatid", chat);
        chat.addProperty("number", "100777");
        int id = chat.get("groupchatid").getAsInt();
        // The signed-in user and a second user are added as members, with roles 2 and 1.
        apiserver.GroupChatEndpoints.join(server.store, chat, me.get("uid").getAsInt(), 2);
        apiserver.GroupChatEndpoints.join(server.store, chat, OldMeFriendSupport.user(server, "群友").get("uid").getAsInt(), 1);

        GroupInfoActivity.start(caller, "返回", id, "投资群");
        final GroupInfoActivity info = opened(GroupInfoActivity.class);
        // The screen fills its fields after a server answer, so the test waits for the number
        // before checking the name.
        OldMeFriendSupport.await(() -> "100777".equals(((TextView) info.findViewById(R.id.mGroupNumberText)).getText().toString()));
        assertEquals("投资群", ((TextView) info.findViewById(R.id.mGroupNameText)).getText().toString());

        UIHelper.jumpToGroupChatUserList(caller, id, 2);
        GroupChatUserListActivity members = opened(GroupChatUserListActivity.class);
        final ListView rows = listIn(members.findViewById(R.id.mContainer));
        // The list refreshes itself half a second after it is shown.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        OldMeFriendSupport.await(() -> rowShows(rows, "群友"));
    }

    @Test
    public void noticesKeptOnTheDeviceAreListed() throws Exception {
        SystemPushMsgEntity notice = new SystemPushMsgEntity();
        notice.id = 7;
        notice.msg = "您的项目已通过审核";
        notice.time = "2026-12-14 10:00:00";
        UserInfo owner = new UserInfo();
        owner.setUid(me.get("uid").getAsInt());
        notice.owner_user = owner;
        // The notice is stored on the device, owned by the signed-in uid; the screen reads it from
        // there rather than from the server.
        SystemPushMsgController.addOrUpdate(notice);

        UIHelper.jumpToSystemPushMsgActivity(caller, "通知");
        SystemPushMsgListActivity page = opened(SystemPushMsgListActivity.class);
        final ListView rows = listIn(page.findViewById(R.id.mContainer));
        // No wait is needed because the list comes from the device. Each row puts the
        // system-message prefix before the text.
        assertTrue(rowShows(rows, "系统消息：您的项目已通过审核"));
    }

    @Test
    public void aRequestToJoinMyCircleIsAmongTheCircleMessages() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("id", 1);
        request.add("uid", OldMeFriendSupport.user(server, "小李").get("uid"));
        request.addProperty("content", "想加入");
        JsonObject circle = new JsonObject();
        circle.addProperty("name", "杭州创业圈");
        circle.add("ownerid", me.get("uid"));
        circle.add("requests", new com.google.gson.JsonArray());
        circle.getAsJsonArray("requests").add(request);
        // The circle is owned by the signed-in user, so its pending join request counts as one of
        // "my" circle messages.
        server.store.insert("circles", "circleid", circle);

        CircleMsgListActivity.jumpToCurrentPage(caller, "找圈");
        CircleMsgListActivity page = opened(CircleMsgListActivity.class);
        // This screen has no mContainer, so the list is looked up under the window content root.
        final ListView rows = listIn(page.findViewById(android.R.id.content));
        OldMeFriendSupport.await(() -> rowShows(rows, "小李") && rowShows(rows, "想加入"));
    }

    @Test
    public void aScannedCardCodeOpensThatUsersPage() {
        QRCodeReaderActivity.start(caller, "");
        QRCodeReaderActivity reader = opened(QRCodeReaderActivity.class);
        // The code ends in the Base64 of "42" after the card path, which the reader decodes to a
        // user id.
        String code = "http://h5.scanhost.example/card/x/" + Base64.getEncoder().encodeToString("42".getBytes());
        // handleResult is called directly with a built Result, so no camera scan is needed.
        reader.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));

        Intent page = shadowOf(reader).getNextStartedActivity();
        assertEquals(PersonDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The decoded 42 arrives as the user id extra of the person page.
        assertEquals(42, page.getIntExtra(PersonDetailsActivity.USER_ID_EXTRA, 0));
    }
}
