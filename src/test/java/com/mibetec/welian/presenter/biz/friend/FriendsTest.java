/*
 * Drives the friend screens against a local ApiServer, with the system contacts provider replaced
 * by PhoneBook, whose rows each test sets. Users are created with signUp and then named or linked
 * directly in the server's store. The login helper makes one of them the current user. Each test
 * builds an activity with Robolectric and waits until its list fragment holds the expected number
 * of rows. It then lays out the RecyclerView so the rows exist as views, and checks their texts,
 * clicks, the activity started, or the rows written on the server. The current user lives in the
 * preferences and the app's cached user, so switching users means rewriting both, which switchTo
 * does.
 */
package com.mibetec.welian.presenter.biz.friend;

import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.findRecycler;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.layout;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.login;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.texts;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;
import com.mibetec.welian.ui.activity.friend.AddFriendActivity;
import com.mibetec.welian.ui.activity.friend.FirstFriendListActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListActivity;
import com.mibetec.welian.ui.activity.friend.FriendRequestListFragment;
import com.mibetec.welian.ui.activity.friend.FriendOfFriendActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.login.RadarActivity;
import com.mibetec.welian.ui.fragment.friend.FriendOfFriendFragment;
import com.mibetec.welian.ui.fragment.friend.MobileContactsFragment;
import com.mibetec.welian.ui.fragment.friend.RadarFriendListFragment;
import com.mibetec.welian.util.PreferenceUtils;

import org.jalvedex.selfui.datasource.net.base.ApiResponse2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import apiserver.ApiServer;

/** Friends: the radar's people from the phone book, the phone's contacts with adding one, a request accepted, friends of friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Replaced in every setUp and stopped in tearDown.
     */
    private ApiServer server;

    /** The phone's address book: name and number of each contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * This array is static, so it keeps its value across tests, and each test assigns its own
         * before the screen queries it. Each entry is a name followed by a number, and an empty
         * array gives no contacts.
         */
        static String[][] contacts = new String[0][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every row fills only the first two columns, with name then number. A caller asking
            // for a projection of any other length makes addRow throw, and uri, selection and sort
            // are ignored, so every query gets every contact.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : contacts) {
                cursor.addRow(new Object[]{contact[0], contact[1]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert, delete and update change nothing.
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

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Registering PhoneBook under the contacts authority sends the screens' contact queries to
        // it.
        Robolectric.buildContentProvider(PhoneBook.class).create(info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * signUp also stores this user's session, so login must come after every call to this helper
     * for the intended user to be current.
     */
    private UserEntity user(String mobile, String name) throws Exception {
        UserEntity user = ServerTestSupport.signUp(server, mobile);
        // The name is written straight into the server's JSON for the user, which is where the
        // lists read it from.
        server.store.users.get(user.uid).addProperty("name", name);
        return user;
    }

    /**
     * Each call adds exactly one row with a first and b second; the tests always pass the current
     * user as a, or the friend nearer to the current user.
     */
    private void befriend(UserEntity a, UserEntity b) {
        JsonObject row = new JsonObject();
        row.addProperty("a", a.uid);
        row.addProperty("b", b.uid);
        server.store.table("friends").add(row);
    }

    @Test
    public void theRadarShowsThePeopleOfThePhoneBookAndOpensOne() throws Exception {
        UserEntity zhang = user("13800000201", "张三");
        login(server, "13800000202", "我");
        // The first number is written with spaces, yet the test expects it to resolve to the user
        // registered with that number without spaces.
        PhoneBook.contacts = new String[][]{{"张三", "138 0000 0201"}, {"路人", "13900000000"}};

        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        radar.findViewById(R.id.scan_btn).performClick();
        // Advancing the main looper's clock by 3 s lets posts that the scan button delayed run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final RadarFriendListFragment list = (RadarFriendListFragment) radar.getSupportFragmentManager().findFragmentByTag("fragment");
        // The null check is needed because the fragment may not exist yet when the activity is
        // first built; one row is expected per contact.
        waitFor(() -> list != null && list.getBodyCount() == 2);
        assertEquals(zhang.uid, list.getItem(0).uid);
        assertEquals("A", list.getItem(0).section);
        // The people found are on the screen.
        layout(findRecycler(list.getView()));
        assertTrue(texts(radar.getWindow().getDecorView()).contains("张三"));

        // The click is simulated with a null view; only the item and its position are passed.
        list.onItemClick(null, list.getItem(0), 0);
        Intent opened = Shadows.shadowOf(radar).getNextStartedActivity();
        assertEquals(PersonDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(zhang.uid, opened.getIntExtra(PersonDetailsActivity.USER_ID_EXTRA, 0));
        // Someone not on the app opens nothing.
        list.onItemClick(null, list.getItem(1), 1);
        // The second contact has no account, so the click starts nothing.
        assertEquals(null, Shadows.shadowOf(radar).getNextStartedActivity());
    }

    @Test
    public void theContactsShowWhoIsAFriendAndOneIsAdded() throws Exception {
        UserEntity zhang = user("13800000211", "张三");
        UserEntity li = user("13800000212", "李四");
        UserEntity me = login(server, "13800000213", "我");
        befriend(me, li);
        PhoneBook.contacts = new String[][]{{"张三", "13800000211"}, {"李四", "13800000212"}, {"路人", "13900000000"}};

        AddFriendActivity host = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        final MobileContactsFragment list = (MobileContactsFragment) host.getSupportFragmentManager().findFragmentByTag("fragment");
        // Three contacts give three rows: a friend, a user who is not a friend, and a number with
        // no account.
        waitFor(() -> list.getBodyCount() == 3);
        RecyclerView recycler = layout(findRecycler(list.getView()));
        String shown = texts(recycler);
        // The whole text is passed as the failure message, so a failing run prints what the rows
        // showed.
        assertTrue(shown, shown.contains("已是好友") && shown.contains("未加入") && shown.contains("添加"));

        int row = -1;
        int stranger = -1;
        for (int i = 0; i < list.getBodyCount(); i++) {
            if (list.getItem(i).uid == zhang.uid) row = i;
            // A uid of 0 marks a contact that matches no user on the server.
            if (list.getItem(i).uid == 0) stranger = i;
        }
        // Someone not on the app can't be added.
        assertFalse(recycler.findViewHolderForAdapterPosition(stranger).itemView.findViewById(R.id.contact_status).isEnabled());
        recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.contact_status).performClick();
        ShadowLooper.idleMainLooper();
        // This assumes the list fragment is first in the manager and the confirm dialog opened by
        // the click is second.
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().getFragments().get(1);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final int added = row;
        // The row's friendship field changes once the request is sent, and the server keeps
        // exactly one request row addressed to zhang.
        waitFor(() -> list.getItem(added).friendship == 3);
        assertEquals(1, server.store.where("friendrequests", "to", zhang.uid).size());
        assertTrue(texts(layout(recycler)).contains("已发送"));
    }

    @Test
    public void aRequestShowsInNewFriendsAndOnceAcceptedEachHasTheOtherAsFriend() throws Exception {
        UserEntity li = login(server, "13800000231", "李四");
        // Each login overwrites the stored session, so it is captured before the next login
        // replaces it.
        String liSession = PreferenceUtils.getSessionId();
        UserEntity zhang = login(server, "13800000232", "张三");
        String zhangSession = PreferenceUtils.getSessionId();
        ServerTestSupport.Reply<ApiResponse2> sent = new ServerTestSupport.Reply<ApiResponse2>() {
        };
        // zhang logged in last, so the request goes out under his session.
        new AddFriendRequest().addFriend(li.uid, "我是张三", sent);
        ServerTestSupport.await(sent);

        // Switching to li makes the request list show the requests li received.
        switchTo(li, liSession);
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        final FriendRequestListFragment list = (FriendRequestListFragment) requests.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.getBodyCount() == 1);
        RecyclerView recycler = layout(findRecycler(list.getView()));
        assertTrue(texts(recycler).contains("张三"));
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        // The tv_action click on the first row accepts the request, and the row's status becomes
        // 1.
        waitFor(() -> list.getItem(0).status == 1);
        // A new activity loads the list from the server again, which shows the accepted status was
        // stored and not only changed in the open screen.
        FriendRequestListActivity reopened = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        final FriendRequestListFragment again = (FriendRequestListFragment) reopened.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> again.getBodyCount() == 1);
        assertEquals(1, again.getItem(0).status);

        // The current user is li here; after the switch it is zhang, so both sides of the
        // friendship are checked.
        assertTrue(friendsShown().contains("张三"));
        switchTo(zhang, zhangSession);
        assertTrue(friendsShown().contains("李四"));
    }

    private static void switchTo(UserEntity user, String session) {
        // Session, uid and cached user are all rewritten, so requests, preferences and the
        // in-memory user agree on the same person.
        PreferenceUtils.setSessionId(session);
        PreferenceUtils.setUid(user.uid);
        MyApplication.getInstance().setUserDetail(user);
    }

    /** The texts of the 好友 screen once it lists one friend. */
    private static String friendsShown() throws Exception {
        // A new screen is built on every call, so the list is loaded for whoever switchTo made
        // current.
        FirstFriendListActivity host = Robolectric.buildActivity(FirstFriendListActivity.class).setup().get();
        final FirstFriendListActivity.FriendListFragment friends = (FirstFriendListActivity.FriendListFragment)
                host.getSupportFragmentManager().findFragmentByTag("fragment");
        waitFor(() -> friends.getBodyCount() == 1);
        return texts(layout(findRecycler(friends.getView())));
    }

    @Test
    public void friendsOfFriendsAreListedWithTheirCount() throws Exception {
        UserEntity wang = user("13800000221", "王五");
        UserEntity li = user("13800000222", "李四");
        UserEntity me = login(server, "13800000223", "我");
        befriend(me, li);
        // The links form a chain from me to li to wang, so wang is the only friend of a friend.
        befriend(li, wang);

        FriendOfFriendActivity host = Robolectric.buildActivity(FriendOfFriendActivity.class).setup().get();
        final FriendOfFriendFragment list = (FriendOfFriendFragment) host.getSupportFragmentManager().findFragmentByTag("fragment");
        waitFor(() -> list.getBodyCount() == 1);
        assertEquals(1, list.getFriendCount());
        // The number in the title matches getFriendCount.
        assertEquals("好友的好友（1）", host.getTitle().toString());
        assertTrue(texts(layout(findRecycler(list.getView()))).contains("王五"));

        list.onItemClick(null, list.getItem(0), 0);
        // Only the user id extra is checked on the started intent.
        assertEquals(wang.uid, Shadows.shadowOf(host).getNextStartedActivity().getIntExtra(PersonDetailsActivity.USER_ID_EXTRA, 0));
    }
}
