/*
 * Opens more of the older project screens the way their callers do and checks what reaches the
 * in-process ApiServer, reusing await, launched, listIn and shown from OldProjectScreensTest.
 * Setup signs the owner in through preferences, the current user and the user detail, then stores
 * the project "Rocket" for them. friend also writes a local FriendEntity so friend pickers have
 * rows. Screens built through opened keep their controllers so teardown can pause, stop and
 * destroy them before the server stops; teardown also hides the progress dialog, drops the friends
 * and clears the cached list files.
 */
package com.mibetec.welian.activity.discovery.project;

import static com.mibetec.welian.activity.discovery.project.OldProjectScreensTest.await;
import static com.mibetec.welian.activity.discovery.project.OldProjectScreensTest.launched;
import static com.mibetec.welian.activity.discovery.project.OldProjectScreensTest.listIn;
import static com.mibetec.welian.activity.discovery.project.OldProjectScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionDetailListActivity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.fragment.project.ProjectScreeningListFragment;
import com.mibetec.welian.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

/**
 * More of the older project screens, opened as their callers open them: the revise step choosing
 * the team, the collections tab of the all/collection page, the screening list, and the choice of
 * a project to deliver to an investor.
 */
@RunWith(RobolectricTestRunner.class)
public class OldProjectMoreScreensTest {

    /**
     * The app's database directory, where cached project and collection lists are kept as files.
     */
    private static final File CACHES = new File("/data/data/com.mibetec.welian/databases");

    private ApiServer server;
    private Activity caller;
    private JsonObject owner;
    /**
     * The stored project object itself; properties added to it after insert are seen by the
     * screens, so the store serves this same object.
     */
    private JsonObject rocket;
    /**
     * Controllers of screens built through opened, closed in teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void signInWithAProject() throws Exception {
        // Cleared before start so a list cached by an earlier test does not show before this
        // test's data.
        clearCaches();
        server = ServerTestSupport.start();
        owner = user("Owner");
        int uid = owner.get("uid").getAsInt();
        MyApplication.getInstance().getPreferenceUtils().setSessionId(server.store.newSession(uid));
        // The uid is kept in preferences besides the session id.
        PreferenceUtils.setUid(uid);
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setName("Owner");
        // Current user and user detail are set so screens that read the signed-in user see the
        // owner.
        MyApplication.getInstance().setCurrentUser(me);
        UserEntity detail = new UserEntity();
        detail.uid = uid;
        detail.name = "Owner";
        MyApplication.getInstance().setUserDetail(detail);
        rocket = new JsonObject();
        rocket.addProperty("name", "Rocket");
        rocket.add("user", owner);
        server.store.insert("projects", "pid", rocket);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // The screens opened leave the event bus they joined.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        // Runs after the opened screens are destroyed; hiding the progress dialog keeps one left
        // showing from reaching the next test.
        WeLianProgressDialog.hide();
        // Friends added by friend are stored under the current user's id, so they are deleted
        // under it.
        com.mibetec.dao.FriendController.deleteAll(MyApplication.getInstance().getUserId());
        MyApplication.setFriendEntities(null);
        server.stop();
        clearCaches();
    }

    /**
     * list returns null when the directory does not exist yet, meaning nothing to clear; a name
     * such as "latestProjectList" followed by any suffix matches and is deleted.
     */
    private static void clearCaches() {
        String[] names = CACHES.list();
        if (names == null) return;
        for (String name : names) {
            if (name.matches("(latestProjectList|projectCollectionList).*")) new File(CACHES, name).delete();
        }
    }

    /**
     * A server user with the next free id, registered in the store's users under that id.
     */
    private JsonObject user(String name) {
        JsonObject user = new JsonObject();
        int uid = server.store.nextId();
        user.addProperty("uid", uid);
        user.addProperty("name", name);
        server.store.users.put(uid, user);
        return user;
    }

    private int rocketPid() {
        return rocket.get("pid").getAsInt();
    }

    /** The screen the caller started last, kept to be closed after the test. */
    private <A extends Activity> A opened(Activity from, Class<A> screen) {
        // Like launched, except the controller is kept so teardown can close the screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(screen, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Both a server user and a local friend owned by the current user; the sort letter is the
     * name's first character, "A" for "Amy".
     */
    private JsonObject friend(String name) {
        JsonObject friend = user(name);
        FriendEntity entity = new FriendEntity();
        entity.setUid(friend.get("uid").getAsInt());
        entity.setName(name);
        entity.setSortLetter(name.substring(0, 1));
        entity.setUserInfo(MyApplication.getInstance().getCurrentUser());
        com.mibetec.dao.FriendController.add(entity);
        return friend;
    }

    @Test
    public void theReviseTeamStepShowsTheTeamChosenAndSavesTheNewChoice() throws Exception {
        JsonObject amy = friend("Amy");
        JsonObject ben = friend("Ben");
        for (JsonObject user : new JsonObject[]{owner, amy}) {
            // A copy, so adding pid to the member record leaves the user object unchanged.
            JsonObject member = user.deepCopy();
            member.addProperty("pid", rocketPid());
            server.store.table("members").add(member);
        }

        // Only the owner and Amy are members; Ben is a friend outside the team.
        UIHelper.jumpToReviseProjectStepTwo(caller, rocketPid(), 2);
        final ReviseProjectStepTwoActivity team = launched(caller, ReviseProjectStepTwoActivity.class);
        final ListView rows = listIn(team.findViewById(R.id.mRefreshListView));
        // Rows are read only after the members request and its progress dialog are done, so they
        // reflect the membership.
        await(() -> server.calls().contains("/project/members") && !WeLianProgressDialog.isShow());
        // The owner is not among the friend rows; Amy shows chosen as a member, Ben does not.
        assertEquals(java.util.Arrays.asList("Amy true", "Ben false"), shown(rows, FriendEntity.class, f -> f.getName() + " " + f.isChoosed()));

        // Amy leaves the team, Ben joins; the owner stays chosen.
        for (int i = 0; i < 2; i++) {
            // getView builds a row bound to the item at that position past the headers; i is 0 for
            // Amy and 1 for Ben, and each tap flips that friend's choice.
            rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows).findViewById(R.id.mRequestItemChooseLayout).performClick();
        }
        ((TopTitleView) team.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        await(() -> team.isFinishing());
        List<Integer> members = new ArrayList<Integer>();
        for (JsonObject m : server.store.where("members", "pid", rocketPid())) members.add(m.get("uid").getAsInt());
        // Sorted so the check does not depend on the store's order.
        Collections.sort(members);
        assertEquals(java.util.Arrays.asList(owner.get("uid").getAsInt(), ben.get("uid").getAsInt()), members);
        // The screen returns the new member count, the owner plus Ben, 2.
        assertEquals(2, shadowOf(team).getResultIntent().getIntExtra(ReviseProjectStepTwoActivity.PROJECT_MEMBER_COUNT, 0));
    }

    @Test
    public void theCollectionsTabListsTheCollectionsAndOneShowsItsProjects() throws Exception {
        // Collection 5 holds Rocket only, so its row reads title plus count as "登月专题1" and its
        // list shows just Rocket; Boat is there to be left out.
        JsonObject moon = new JsonObject();
        moon.addProperty("id", 5);
        moon.addProperty("title", "登月专题");
        server.store.table("projectcollections").add(moon);
        rocket.addProperty("collectionid", 5);
        JsonObject boat = new JsonObject();
        boat.addProperty("name", "Boat");
        boat.add("user", owner);
        server.store.insert("projects", "pid", boat);

        ProjectAllAndCollectionActivity.start(caller);
        final ProjectAllAndCollectionActivity page = launched(caller, ProjectAllAndCollectionActivity.class);
        // The collection radio button moves the pager to page 1.
        page.findViewById(R.id.rb_collection).performClick();
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page's fragment "android:switcher:" with the pager id and
        // position, so position 1 finds the collections tab.
        final android.support.v4.app.Fragment tab = page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
        await(() -> shown(tab.getView(), ProjectCollectionEntity.class, c -> c.title + c.count).equals(Collections.singletonList("登月专题1")));

        ListView collections = listIn(tab.getView());
        // The position includes the list's header views, so this is the first collection row.
        collections.performItemClick(null, collections.getHeaderViewsCount(), 0);
        final ProjectCollectionDetailListActivity detail = launched(page, ProjectCollectionDetailListActivity.class);
        await(() -> shown(detail.findViewById(R.id.mContainer), ProjectEntity.class, ProjectEntity::getName).equals(Collections.singletonList("Rocket")));
    }

    /** The fragment's view once hosted in a plain activity (no screen of the program hosts it). */
    private static android.view.View hosted(android.support.v4.app.Fragment fragment) {
        // A bare FragmentActivity hosts the fragment in its content view; commitNow attaches it at
        // once, so its view exists when returned.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void theScreeningListNarrowsToTheFieldChosen() throws Exception {
        JsonArray industries = new JsonArray();
        JsonObject space = new JsonObject();
        space.addProperty("id", 7);
        space.addProperty("name", "航天");
        industries.add(space);
        rocket.add("industries", industries);
        JsonObject boat = new JsonObject();
        boat.addProperty("name", "Boat");
        boat.add("user", owner);
        server.store.insert("projects", "pid", boat);

        // With no field, stage or city the list shows every project, here Rocket and Boat.
        ProjectScreeningListFragment screening = ProjectScreeningListFragment.newInstance(null, null, null);
        final android.view.View view = hosted(screening);
        await(() -> shown(view, ProjectEntity.class, ProjectEntity::getName).size() == 2);

        InvestorIndustry field = new InvestorIndustry();
        field.industryid = 7;
        field.industryname = "航天";
        // Only Rocket carries industry 7, so choosing that field narrows the list to it; the field
        // label changes at once, the list after its reload.
        screening.setScreenConditions(field, new InvestorStage(), new com.mibetec.entity.CityEntity());
        assertEquals("航天", ((android.widget.TextView) view.findViewById(R.id.mProjectScreeningField)).getText().toString());
        await(() -> shown(view, ProjectEntity.class, ProjectEntity::getName).equals(Collections.singletonList("Rocket")));
    }

    @Test
    public void theScreeningListOpensOnTheStageItWasGiven() throws Exception {
        JsonObject boat = new JsonObject();
        boat.addProperty("name", "Boat");
        // Only Boat is at stage 3, the stage the fragment is created with.
        boat.addProperty("stage", 3);
        boat.add("user", owner);
        server.store.insert("projects", "pid", boat);
        com.mibetec.entity.InvestStageEntity stage = new com.mibetec.entity.InvestStageEntity();
        stage.investStageId = 3;
        stage.investStageName = "A轮";

        final android.view.View view = hosted(ProjectScreeningListFragment.newInstance(null, stage, null));
        // The stage label shows the given stage's name before the list loads.
        assertEquals("A轮", ((android.widget.TextView) view.findViewById(R.id.mProjectScreeningStage)).getText().toString());
        await(() -> shown(view, ProjectEntity.class, ProjectEntity::getName).equals(Collections.singletonList("Boat")));
    }

    @Test
    public void aProjectPickedInTheDeliveryListIsSentToTheInvestor() throws Exception {
        JsonObject investorUser = user("李四");
        // investorauth is set on the investor's server record.
        investorUser.addProperty("investorauth", 1);
        Investor investor = new Investor();
        investor.user = new com.mibetec.welian.entity.BaseUser();
        investor.user.uid = investorUser.get("uid").getAsInt();
        investor.user.name = "李四";
        InvestorDetailActivity1.jumpToCurrentPage(caller, investor, 1, 0);
        // Built through opened so teardown closes it.
        InvestorDetailActivity1 detail = opened(caller, InvestorDetailActivity1.class);

        // Called directly rather than through a tap on the detail.
        detail.jumpToProjectMyDelivery(investor.user.uid, "李四");
        final ProjectMyDeliveryListActivity choose = opened(detail, ProjectMyDeliveryListActivity.class);
        final ListView rows = listIn(choose.findViewById(R.id.mContainer));
        await(() -> shown(rows, ProjectEntity.class, ProjectEntity::getName).equals(Collections.singletonList("Rocket")));

        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // Tapping a project asks for confirmation naming the investor.
        assertEquals("确定向李四投递该项目?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mYesOrNoLabel)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        // The choose screen finishes once the delivery is stored.
        await(() -> choose.isFinishing());
        JsonObject delivery = server.store.table("deliveries").get(0);
        assertEquals(rocketPid(), delivery.get("pid").getAsInt());
        assertEquals(investor.user.uid, delivery.get("uid").getAsInt());
        // The investor's projects were also requested.
        assertTrue(server.calls().contains("/investor/projects"));
    }
}
