/*
 * Robolectric tests of group chats against a local ApiServer, with three users logged in. setUp
 * logs in the owner last, and every test then calls createGroup without switching users. So the
 * group's owner is whoever is active after setUp, and actAs moves the session to another user.
 * Membership is checked on the server through GroupChatEndpoints.role: joining gives 1, and the
 * owner's admin action gives 3. Tests follow each started intent into the next screen and assert
 * on both the screens and the server's group row, which createGroup returns.
 */
package com.mibetec.welian.ui.activity.chat.group;

import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.await;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.nextStarted;
import static com.mibetec.welian.ui.activity.wallet.EventsTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.rongcloud.ChatMessageFlowTest;
import com.mibetec.welian.ui.dialog.SearchGroupChatDialog;
import com.mibetec.welian.ui.activity.wallet.EventsTestSupport;
import com.mibetec.welian.util.PreferenceUtils;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import apiserver.GroupChatEndpoints;

/** Create a group chat, two friends join from its info page, see it listed, open its info and members, rename it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatFlowTest {
    /**
     * Restarted for each test. Its store holds the "groupchats" rows and the sessions actAs
     * creates.
     */
    private ApiServer server;
    private UserEntity friendB;
    private UserEntity friendC;
    private UserEntity owner;

    /**
     * The order matters: the owner logs in last and remains the active user for createGroup.
     */
    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        friendB = EventsTestSupport.login(server, "13900000101", "好友乙");
        friendC = EventsTestSupport.login(server, "13900000102", "好友丙");
        owner = EventsTestSupport.login(server, "13900000100", "群主甲");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates the group through the create screen and waits for it to finish. It then takes the
     * newest "groupchats" row and checks that the screen opened that group's conversation URI,
     * with targetId set to the group id. The row is returned as held by the store, so later
     * changes such as the rename are visible through it.
     */
    private JsonObject createGroup(String name) throws Exception {
        CreateGroupChatActivity create = Robolectric.buildActivity(CreateGroupChatActivity.class,
                new Intent().putExtra(CreateGroupChatActivity.EXTRA_OPERATE, CreateGroupChatActivity.OPERATE_CREATE)).setup().get();
        ((EditText) create.findViewById(R.id.mClearEdit)).setText(name);
        create.findViewById(R.id.submit).performClick();
        await(() -> create.isFinishing());
        Intent open = nextStarted(create);
        JsonObject chat = server.store.table("groupchats").get(server.store.table("groupchats").size() - 1);
        assertEquals(String.valueOf(chat.get("groupchatid").getAsInt()), open.getData().getQueryParameter("targetId"));
        assertEquals("/conversation/group", open.getData().getPath());
        return chat;
    }

    /**
     * All three steps are needed: the session id authenticates requests, the uid pref identifies
     * the user, and the application's user detail is what the screens read.
     */
    private void actAs(UserEntity user) {
        PreferenceUtils.setSessionId(server.store.newSession(user.uid));
        PreferenceUtils.setUid(user.uid);
        MyApplication.getInstance().setUserDetail(user);
    }

    /** A friend who is not a member joins from the group's info page. */
    private void joinFromInfo(UserEntity friend, JsonObject chat) throws Exception {
        // Switches to the friend first, so the info page loads the group as a non-member.
        actAs(friend);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, chat.get("groupchatid").getAsInt())).setup().get();
        // Waits for the hard-coded name 周末创业群, so this helper only works for groups created with
        // that name.
        await(() -> texts(info.getWindow().getDecorView()).contains("周末创业群"));
        // For a non-member this button joins. For the owner the same view dismisses the group, as
        // the later tests show.
        info.findViewById(R.id.tv_group_logout_or_join).performClick();
        // Polls the server until the friend's role in the group is 1, which marks the join as
        // done.
        await(() -> GroupChatEndpoints.role(server.store, chat, friend.uid) == 1);
    }

    @Test
    public void createListOpenInfoAndMembersThenRename() throws Exception {
        JsonObject chat = createGroup("周末创业群");
        int gid = chat.get("groupchatid").getAsInt();
        joinFromInfo(friendB, chat);
        joinFromInfo(friendC, chat);
        // Back to the owner, so the list and info screens show the owner's view of the group.
        actAs(owner);

        GroupChatListActivity list = Robolectric.buildActivity(GroupChatListActivity.class).setup().get();
        await(() -> texts(list.getWindow().getDecorView()).contains("周末创业群"));
        // The owner plus two joined friends gives "(3人)".
        assertTrue(texts(list.getWindow().getDecorView()).contains("(3人)"));

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, gid)).setup().get();
        await(() -> texts(info.getWindow().getDecorView()).contains("群成员(3)"));
        // Only the owner's info page offers 退出并解散群聊 on the leave button.
        assertTrue(texts(info.getWindow().getDecorView()).contains("退出并解散群聊"));

        info.findViewById(R.id.layout_group_member).performClick();
        GroupChatUserListActivity members = Robolectric.buildActivity(GroupChatUserListActivity.class, nextStarted(info)).setup().get();
        await(() -> texts(members.getWindow().getDecorView()).contains("好友丙"));
        String shown = texts(members.getWindow().getDecorView());
        assertTrue(shown.contains("好友乙") && shown.contains("群主甲") && shown.contains("群主"));

        // Renaming reuses the create screen, opened from the info page and prefilled with the
        // current name.
        info.findViewById(R.id.layout_group_name).performClick();
        CreateGroupChatActivity rename = Robolectric.buildActivity(CreateGroupChatActivity.class, nextStarted(info)).setup().get();
        EditText nameEdit = (EditText) rename.findViewById(R.id.mClearEdit);
        assertEquals("周末创业群", nameEdit.getText().toString());
        nameEdit.setText("周末投资群");
        rename.findViewById(R.id.submit).performClick();
        // chat is the store's live row, so this sees the rename as soon as the server applies it.
        await(() -> "周末投资群".equals(chat.get("name").getAsString()));
        // The info page, still open, must refresh its name view after the rename screen returns.
        await(() -> "周末投资群".equals(((TextView) info.findViewById(R.id.tv_group_name)).getText().toString()));
        assertTrue(rename.isFinishing());
    }

    /** A friend types the group's number in the message tab's search: joined, the group's chat opens. */
    @Test
    public void aFriendJoinsByTheGroupsNumber() throws Exception {
        JsonObject chat = createGroup("周末创业群");
        actAs(friendB);
        // Borrows the message tab's host activity from ChatMessageFlowTest to show the search
        // dialog as that tab would.
        ChatMessageFlowTest.Host tab = Robolectric.buildActivity(ChatMessageFlowTest.Host.class).setup().get();
        tab.showDialog(SearchGroupChatDialog.newInstance());
        // Runs pending main-thread work so the dialog is actually shown before ShadowDialog is
        // asked for it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog search = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findView(search.getWindow().getDecorView(), EditText.class)).setText(chat.get("number").getAsString());
        // Submits the group's "number" from the server row. Joining and opening the chat then
        // happen without any further input.
        search.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(1, GroupChatEndpoints.role(server.store, chat, friendB.uid));
        Intent open = nextStarted(tab);
        assertEquals("/conversation/group", open.getData().getPath());
        assertEquals(String.valueOf(chat.get("groupchatid").getAsInt()), open.getData().getQueryParameter("targetId"));
    }

    /** The owner's member menu makes a plain member an admin; the owner leaving dismisses the group. */
    @Test
    public void ownerRulesOnMembersAndLeaving() throws Exception {
        JsonObject chat = createGroup("项目交流群");
        int gid = chat.get("groupchatid").getAsInt();
        // Adds friendB directly on the server with role 1, skipping the info-page join.
        GroupChatEndpoints.join(server.store, chat, friendB.uid, 1);

        // Opens the member list with EXTRA_ROLE 2, the value this test gives the owner's view.
        GroupChatUserListActivity members = Robolectric.buildActivity(GroupChatUserListActivity.class,
                new Intent().putExtra(GroupChatUserListActivity.EXTRA_GROUPCHATID, gid).putExtra(GroupChatUserListActivity.EXTRA_ROLE, 2)).setup().get();
        await(() -> texts(members.getWindow().getDecorView()).contains("好友乙"));
        RecyclerView rows = findRecycler(members.getWindow().getDecorView());
        // Row order is not fixed, so the friend's row is found by its text. The other of the two
        // rows is the owner's.
        int row = texts(rows.getChildAt(0)).contains("好友乙") ? 0 : 1;
        // The owner's own row gives no menu.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        rows.getChildAt(1 - row).performLongClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
        rows.getChildAt(row).performLongClick();
        assertFalse(before == ShadowDialog.getLatestDialog());
        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设为管理员", menu.getListView().getAdapter().getItem(0));
        // Picks item 0, "设为管理员", from the menu; the server's role for friendB should then become
        // 3.
        menu.getListView().performItemClick(null, 0, 0);
        await(() -> GroupChatEndpoints.role(server.store, chat, friendB.uid) == 3);

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, gid)).setup().get();
        await(() -> texts(info.getWindow().getDecorView()).contains("退出并解散群聊"));
        info.findViewById(R.id.tv_group_logout_or_join).performClick();
        // Runs the click's posted work so the confirmation dialog exists before it is fetched.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> info.isFinishing());
        // Dismissing sets the group's status to 2 and removes friendB's role.
        assertEquals(2, chat.get("status").getAsInt());
        assertFalse(GroupChatEndpoints.role(server.store, chat, friendB.uid) != 0);
    }

    /** The owner dismisses a group while the group list is shown: it leaves the list and the cached group chats. */
    @Test
    public void aDismissedGroupLeavesTheListAndTheCache() throws Exception {
        JsonObject chat = createGroup("周末创业群");
        int gid = chat.get("groupchatid").getAsInt();
        GroupChatListActivity list = Robolectric.buildActivity(GroupChatListActivity.class).setup().get();
        await(() -> texts(list.getWindow().getDecorView()).contains("周末创业群"));
        // Showing the list also caches the group in the local dao; this is checked before
        // dismissing so the later null has meaning.
        assertTrue(GroupChatControllerDao.getEntityByGroupId(gid) != null);

        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra(GroupInfoActivity.EXTRA_GROUP_ID, gid)).setup().get();
        await(() -> texts(info.getWindow().getDecorView()).contains("退出并解散群聊"));
        info.findViewById(R.id.tv_group_logout_or_join).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> info.isFinishing());
        // The list activity stays open throughout, so it must drop the group once the dismissal
        // happens, without being rebuilt.
        assertFalse(texts(list.getWindow().getDecorView()).contains("周末创业群"));
        assertEquals(null, GroupChatControllerDao.getEntityByGroupId(gid));
    }

    /**
     * Returns the first RecyclerView under view, or null if there is none.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        return (RecyclerView) findView(view, RecyclerView.class);
    }

    /**
     * Depth-first, parent before children: it returns the first view that is an instance of type,
     * or null once the whole tree has been searched.
     */
    private static android.view.View findView(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
