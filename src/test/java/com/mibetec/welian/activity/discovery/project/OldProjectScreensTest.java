/*
 * Robolectric tests that drive the older project screens, opened through UIHelper jumps or direct
 * intents, against an in-process ApiServer whose store each test seeds and then inspects. Before
 * each test, signInWithAProject signs in an owner and inserts a "Rocket" project. After each test,
 * stopServer removes that user's database rows and the cache files. The static helpers let a test
 * step from screen to screen: launched follows the intent a screen started, await pumps the main
 * looper until a condition holds, and listIn and shown read the rows a list displays. Most
 * assertions read the store's tables or the seeded JsonObjects after a screen's main action.
 */
package com.mibetec.welian.activity.discovery.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.project.editor.ChooseCityByFirstLetterActivity;
import com.mibetec.welian.activity.discovery.project.editor.CreateProjectStepOneActivity;
import com.mibetec.welian.activity.discovery.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.activity.me.ChooseProjectFieldActivity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.util.PreferenceUtils;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.datasource.db.cache.UserEntity;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The older project screens opened as their older callers open them (UIHelper, another older
 * screen), showing what the API stand-in keeps and sending their main action to it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldProjectScreensTest {

    /** Where the older lists and models keep their caches; a test's own must not reach another. */
    private static final File CACHES = new File("/data/data/com.mibetec.welian/databases");

    /**
     * Started fresh before each test and stopped after it. Tests put rows straight into
     * server.store and later read the same JsonObjects (rocket.get("intro"), moon.get("city")), so
     * they rely on the store updating inserted objects in place.
     */
    private ApiServer server;
    /**
     * A bare resumed Activity that each test starts from; UIHelper jumps are sent from it, and
     * launched(caller, ...) takes the intent it started.
     */
    private Activity caller;
    /**
     * The signed-in user's row in the store; it is also embedded as the "user" of seeded projects
     * and copied into member rows.
     */
    private JsonObject owner;
    /**
     * The project every test begins with; its "pid" is only known after store.insert.
     */
    private JsonObject rocket;

    @Before
    public void signInWithAProject() throws Exception {
        // Caches are cleared first so a list cached by an earlier run cannot show before the
        // server's reply.
        clearCaches();
        server = ServerTestSupport.start();
        owner = new JsonObject();
        // nextId hands out ids from the store; the same counter also feeds friend uids and photo
        // picids in the tests.
        int uid = server.store.nextId();
        owner.addProperty("uid", uid);
        owner.addProperty("name", "Owner");
        server.store.users.put(uid, owner);
        // The session is registered in the store for this uid and saved in the app's preferences.
        // Together with the uid, current user and user detail set below, every place the app reads
        // the signed-in user names the same store row.
        MyApplication.getInstance().getPreferenceUtils().setSessionId(server.store.newSession(uid));
        PreferenceUtils.setUid(uid);
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setName("Owner");
        MyApplication.getInstance().setCurrentUser(me);
        UserEntity detail = new UserEntity();
        detail.uid = uid;
        detail.name = "Owner";
        MyApplication.getInstance().setUserDetail(detail);
        rocket = new JsonObject();
        rocket.addProperty("name", "Rocket");
        rocket.addProperty("intro", "造火箭的");
        rocket.add("user", owner);
        // insert adds rocket to the "projects" table and gives it a new id under the key "pid";
        // rocketPid reads that property back.
        server.store.insert("projects", "pid", rocket);
        // setup() takes the activity through create, start and resume, so it can start other
        // screens.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // Each step below works on rows stored under getUserId(), which still holds the test's
        // uid. The rows are removed before the server stops, and the cache files go last.
        WeLianProgressDialog.hide();
        com.mibetec.dao.ProjectSearchHistoryDao.clearHistory(MyApplication.getInstance().getUserId());
        // Removes the friend rows that aFriendPickedForTheTeamIsIntroducedAndJoins adds through
        // FriendController.add.
        com.mibetec.dao.FriendController.deleteAll(MyApplication.getInstance().getUserId());
        // The editor keeps a created project under its user in the app's database.
        com.mibetec.dao.DBController.getInstance().getDB().getDao(com.mibetec.welian.entity.Project.class)
                .delete(com.mibetec.dao.UserDetailDao.getProjectListByUserId(MyApplication.getInstance().getUserId()));
        server.stop();
        clearCaches();
    }

    /**
     * Deletes only files whose names start with one of the listed prefixes. File.list() returns
     * null when the directory does not exist, so nothing is done then.
     */
    private static void clearCaches() {
        String[] names = CACHES.list();
        if (names == null) return;
        for (String name : names) {
            // matches() must cover the whole name, so the trailing ".*" turns each alternative
            // into a prefix test. For example, "hotProjectList_5" matches and "welian.db" does
            // not. The names are matched as spelled.
            if (name.matches("(feedList|latestProjectList|projectCollectionList|createdProjectList|collectionProjectList|projectParamsDataPath|projetcTopList|hotProjectList).*")) {
                new File(CACHES, name).delete();
            }
        }
    }

    /**
     * Polls until the callable returns true, failing with "no reply" after 10 seconds. The
     * condition is checked before the looper runs, so one that already holds returns at once. Each
     * round runs the pending main-looper tasks, which is where UI callbacks happen, and then
     * sleeps 5 ms to let replies arrive from other threads. Exceptions thrown by the callable are
     * not caught and fail the test.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** The screen the caller started last, created from that intent. */
    static <A extends Activity> A launched(Activity from, Class<A> screen) {
        // getNextStartedActivity removes the intent it returns. A second launched on the same
        // caller therefore sees the next screen started, not this one. If nothing was started, the
        // result is null and the next line throws.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong screen fail with both names in the message instead
        // of a cast error later.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras reach it;
        // setup() resumes it before it is returned.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The names of the projects the list under the view of that id shows. */
    static List<String> shownProjects(Activity screen, int listId) {
        // Rows that are not ProjectEntity items, such as header rows, are left out of the names.
        return shown(screen.findViewById(listId), ProjectEntity.class, ProjectEntity::getName);
    }

    /**
     * The tests use the top title's right button as each screen's main action, whether that is
     * save, next or confirm.
     */
    private static void clickRight(Activity screen) {
        ((TopTitleView) screen.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
    }

    @Test
    public void aProjectCreatedInTheEditorIsRevisedAndListed() throws Exception {
        // A "datatypes" config with one field, id 7. The field grid later waits for exactly this
        // one item, and the saved project's first industry is asserted to be id 7.
        JsonObject datatypes = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject field = new JsonObject();
        field.addProperty("id", 7);
        field.addProperty("name", "航天");
        items.add(field);
        datatypes.add("items", items);
        server.store.configs.put("datatypes", datatypes);

        UIHelper.jumpToProject(caller);
        final ProjectListActivity list = launched(caller, ProjectListActivity.class);
        // The list fills from the server asynchronously, so the test waits for the seeded Rocket
        // before it taps anything.
        await(() -> shownProjects(list, R.id.mRefreshListView).contains("Rocket"));

        // mTwoImg on the list opens the project editor.
        list.findViewById(R.id.mTwoImg).performClick();
        final CreateProjectStepOneActivity editor = launched(list, CreateProjectStepOneActivity.class);
        ((EditText) editor.findViewById(R.id.mProjectIntroduction)).setText("登月的");
        ((EditText) editor.findViewById(R.id.mProjectDescriptor)).setText("小火箭登月");
        // No name yet: refused before anything is sent.
        clickRight(editor);
        // The empty-name toast shows and no /project/save call is recorded, so validation happens
        // before any request is made.
        assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("/project/save"));

        // The name row opens a separate text screen whose confirmed text becomes the project name.
        editor.findViewById(R.id.mProjectNameLayout).performClick();
        final ReviseOrWriteActivity name = launched(editor, ReviseOrWriteActivity.class);
        // A name being typed lists the projects of that name.
        ((EditText) name.findViewById(R.id.mClearEdit).findViewById(R.id.edit_text)).setText("Roc");
        // Typing "Roc" lists existing projects by name. The test waits for Rocket there before it
        // replaces the text with "Moon" and confirms.
        await(() -> shown(name.findViewById(R.id.mListView), ProjectEntity.class, ProjectEntity::getName).contains("Rocket"));
        ((EditText) name.findViewById(R.id.mClearEdit).findViewById(R.id.edit_text)).setText("Moon");
        clickRight(name);

        editor.findViewById(R.id.mProjectStageLayout).performClick();
        // The stage row opens a dialog; its second button picks a stage.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnTwo).performClick();

        editor.findViewById(R.id.mProjectFieldLayout).performClick();
        final ChooseProjectFieldActivity fields = launched(editor, ChooseProjectFieldActivity.class);
        final GridView grid = (GridView) fields.findViewById(R.id.mGridView);
        // The grid loads the "datatypes" config from the server; exactly one item means the config
        // seeded above has arrived.
        await(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        clickRight(fields);

        editor.findViewById(R.id.mProjectCityLayout).performClick();
        final ChooseCityByFirstLetterActivity city = launched(editor, ChooseCityByFirstLetterActivity.class);
        final ListView cities = (ListView) city.findViewById(R.id.mListView);
        // More than two rows is taken as the city list having loaded.
        await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        // Position getHeaderViewsCount() is the first data row after any header views.
        cities.performItemClick(null, cities.getHeaderViewsCount(), 0);

        // A three-byte temp file is enough to stand for a cropped logo; only its path is passed
        // back to the editor.
        File logo = File.createTempFile("logo", ".png");
        logo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.mProjectLogoLayout).performClick();
        // The logo dialog's first button starts a picker screen. The test answers that intent
        // itself with RESULT_OK and a "CropperPhotoPath" extra, as a crop result would.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOne).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CropperPhotoPath", logo.getPath()));

        clickRight(editor);
        // The editor finishes once the save reply has come back.
        await(() -> editor.isFinishing());
        JsonObject moon = null;
        // Scans every project for the one named "Moon"; the last match wins. If none was saved,
        // moon stays null and the next assertion fails with a NullPointerException.
        for (JsonObject project : server.store.table("projects")) {
            if ("Moon".equals(project.get("name").getAsString())) moon = project;
        }
        assertEquals("小火箭登月", moon.get("description").getAsString());
        // The industry id is 7, the one field from the seeded "datatypes" config.
        assertEquals(7, moon.getAsJsonArray("industries").get(0).getAsJsonObject().get("id").getAsInt());
        assertTrue(moon.has("city"));

        // The editor goes on to the project's editing page; its base info is revised there.
        ProjectGlobalEditingActivity global = launched(editor, ProjectGlobalEditingActivity.class);
        global.findViewById(R.id.mBaseInfoImage).performClick();
        final com.mibetec.welian.activity.discovery.project.editor.ReviseProjectStepOneActivity revise =
                launched(global, com.mibetec.welian.activity.discovery.project.editor.ReviseProjectStepOneActivity.class);
        // The revise screen is filled from the saved project, so it shows "Moon" rather than the
        // first name typed.
        assertEquals("Moon", ((TextView) revise.findViewById(R.id.mProjectName)).getText().toString());
        ((EditText) revise.findViewById(R.id.mProjectIntroduction)).setText("登月和火星");
        clickRight(revise);
        // moon is reassigned in the loop, so it is not effectively final; the lambda below needs
        // this final copy.
        final JsonObject saved = moon;
        await(() -> "登月和火星".equals(saved.get("intro").getAsString()));

        // The list is opened again to check that the newly created project now shows among the
        // server's projects.
        UIHelper.jumpToProject(caller);
        final ProjectListActivity again = launched(caller, ProjectListActivity.class);
        await(() -> shownProjects(again, R.id.mRefreshListView).contains("Moon"));
    }

    /** The first ListView under the view. */
    static ListView listIn(android.view.View view) {
        // Depth-first search that returns the view itself when it is a ListView, otherwise the
        // first ListView among its children in order. For a content frame holding [TextView,
        // SwipeRefreshLayout holding a ListView], it returns that ListView. It returns null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows the first list under the view shows, each as the text the getter makes of it. */
    static <T> List<String> shown(android.view.View view, Class<T> type, java.util.function.Function<T, String> text) {
        ListView list = listIn(view);
        List<String> shown = new ArrayList<String>();
        // An empty result, rather than an error, while the list or its adapter is missing lets
        // await keep polling until the screen has built it.
        if (list == null || list.getAdapter() == null) return shown;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other types, such as header placeholders, are skipped, so the result lists
            // only rows of the asked type, in adapter order.
            if (type.isInstance(item)) shown.add(text.apply(type.cast(item)));
        }
        return shown;
    }

    private int rocketPid() {
        // Reads the id that store.insert wrote into rocket.
        return rocket.get("pid").getAsInt();
    }

    private ProjectEntity rocketEntity() {
        // Carries only a pid and a name, which is all the detail jump is given; the screen loads
        // the rest from the server.
        ProjectEntity entity = new ProjectEntity();
        entity.setPid(rocketPid());
        entity.setName("Rocket");
        return entity;
    }

    @Test
    public void theDetailShowsTheProjectTakesAPraiseAndItsComments() throws Exception {
        UIHelper.jumpToProjectDetails(caller, rocketEntity());
        final ProjectDetailActivity detail = launched(caller, ProjectDetailActivity.class);
        // mProjectName is looked up from the window's root view, reached through the bottom bar,
        // rather than from the activity's own findViewById.
        final TextView name = (TextView) detail.findViewById(R.id.mProjectDetailBottomBarView).getRootView().findViewById(R.id.mProjectName);
        await(() -> "Rocket".equals(name.getText().toString()));

        detail.findViewById(R.id.mItemPraiseCount).performClick();
        // The praise label updates after the server replies. The store then holds exactly one
        // praise row.
        await(() -> "点赞(1)".equals(((TextView) detail.findViewById(R.id.mItemPraiseCount)).getText().toString()));
        assertEquals(1, server.store.table("projectzans").size());

        detail.findViewById(R.id.mItemCommentCount).performClick();
        final ProjectCommentListActivity comments = launched(detail, ProjectCommentListActivity.class);
        ((EditText) comments.findViewById(R.id.mClearText)).setText("什么时候发射");
        // The wait lets the send button's 500 ms repeat-tap window pass, so the tap is not
        // swallowed.
        Thread.sleep(600); // the send button takes no tap within 500ms of the last (DoubleClickUtil)
        comments.findViewById(R.id.mCommentBtn).performClick();
        // The comment is checked twice: once as a stored row for the project, then as a row the
        // list shows after reloading.
        await(() -> server.store.where("comments", "pid", rocketPid()).size() == 1);
        await(() -> shown(comments.findViewById(android.R.id.content), com.mibetec.entity.ProjectCommentEntity.class, c -> c.comment).contains("什么时候发射"));
    }

    @Test
    public void thePraisersAreListed() throws Exception {
        JsonObject zan = new JsonObject();
        // A praise row for Rocket by the owner, so the praiser list has one name to show.
        zan.addProperty("pid", rocketPid());
        zan.add("uid", owner.get("uid"));
        server.store.table("projectzans").add(zan);
        UIHelper.jumpToProjectPraiserList(caller, rocketPid());
        final ProjectPraiserListActivity praisers = launched(caller, ProjectPraiserListActivity.class);
        // Advances the main looper's clock by 600 ms, running tasks posted with delays up to that.
        // The list loads only after such a delay.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> shown(praisers.findViewById(R.id.mList), com.mibetec.entity.base.BaseUserInfo.class, u -> u.getName()).contains("Owner"));
    }

    @Test
    public void theListHeaderAndSearchOpenTheirLists() throws Exception {
        // featured and status 1 make Rocket the only project expected on the featured and
        // financing screens. Boat, which has neither, still counts on the top and all lists.
        rocket.addProperty("featured", true);
        rocket.addProperty("status", 1);
        JsonObject plain = new JsonObject();
        plain.addProperty("name", "Boat");
        plain.add("user", owner);
        server.store.insert("projects", "pid", plain);
        JsonArray fields = new JsonArray();
        JsonObject farming = new JsonObject();
        farming.addProperty("id", 3);
        farming.addProperty("name", "农业");
        fields.add(farming);
        // The industry "农业" is expected to appear in the detail's city, stage and fields line.
        rocket.add("industries", fields);
        UIHelper.jumpToProject(caller);
        final ProjectListActivity list = launched(caller, ProjectListActivity.class);
        ListView rows = listIn(list.findViewById(R.id.mRefreshListView));
        await(() -> shownProjects(list, R.id.mRefreshListView).contains("Rocket"));
        // Converts the project's index among the shown names into an adapter position by adding
        // the header count. With one header and Rocket first, row is 1.
        int row = rows.getHeaderViewsCount() + shownProjects(list, R.id.mRefreshListView).indexOf("Rocket");
        rows.performItemClick(null, row, row);
        final ProjectDetailActivity detail = launched(list, ProjectDetailActivity.class);
        final TextView cityStageFields = (TextView) detail.findViewById(R.id.mProjectDetailBottomBarView).getRootView().findViewById(R.id.mProjectCityAndStageAndFields);
        await(() -> cityStageFields.getText().toString().contains("农业"));
        // The adapter builds its first row, which holds the header grid of four entries. Item
        // clicks on that grid start screens from the list activity.
        GridView header = (GridView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.gv_project_top_header);

        // Grid positions 0 to 3 open the featured, financing, top and all-or-collected screens, in
        // that order. Each is taken from the list's started intents in turn.
        header.performItemClick(null, 0, 0);
        final ProjectFeaturedActivity featured = launched(list, ProjectFeaturedActivity.class);
        await(() -> shownProjects(featured, R.id.container).equals(java.util.Collections.singletonList("Rocket")));
        header.performItemClick(null, 1, 1);
        final ProjectFinancingActivity financing = launched(list, ProjectFinancingActivity.class);
        await(() -> shownProjects(financing, R.id.container).equals(java.util.Collections.singletonList("Rocket")));
        header.performItemClick(null, 2, 2);
        final ProjectTopListActivity top = launched(list, ProjectTopListActivity.class);
        // Top and all lists are expected to show both seeded projects, Rocket and Boat.
        await(() -> shownProjects(top, android.R.id.content).size() == 2);
        header.performItemClick(null, 3, 3);
        final ProjectAllAndCollectionActivity all = launched(list, ProjectAllAndCollectionActivity.class);
        await(() -> shownProjects(all, R.id.mViewPager).size() == 2);

        list.findViewById(R.id.mOneImg).performClick();
        final ProjectSearchActivity search = launched(list, ProjectSearchActivity.class);
        ((EditText) search.findViewById(R.id.mSearchEdit)).setText("Boa");
        search.findViewById(R.id.mSearchBtn).performClick();
        // Searching "Boa" must return Boat alone; Rocket must not match.
        await(() -> shownProjects(search, R.id.mRefreshListView).equals(java.util.Collections.singletonList("Boat")));
    }

    @Test
    public void anInvestorSeesTheProjectSentAndMarksNoInterest() throws Exception {
        // Opens the investor-facing detail with Rocket's pid and a label string.
        UIHelper.jumpToProjectDetailToInvestor(caller, rocketPid(), "投资人");
        final ProjectDetailToInvestorActivity detail = launched(caller, ProjectDetailToInvestorActivity.class);
        final TextView name = (TextView) detail.findViewById(R.id.mProjectItemView).findViewById(R.id.mProjectName);
        await(() -> "Rocket".equals(name.getText().toString()));

        detail.findViewById(R.id.mNoInterestingLayout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mOneEditText)).setText("太远了");
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> server.store.table("projectfeedbacks").size() == 1);
        // The no-interest text typed in the dialog is stored as the feedback's "msg".
        assertEquals("太远了", server.store.table("projectfeedbacks").get(0).get("msg").getAsString());
    }

    @Test
    public void theOlderStepsCreateAProjectAndOpenItsDetail() throws Exception {
        // This is the older step-one screen in this package, not the editor screen imported above.
        // It is built from a plain intent because the test opens it directly.
        final com.mibetec.welian.activity.discovery.project.CreateProjectStepOneActivity one = Robolectric.buildActivity(
                com.mibetec.welian.activity.discovery.project.CreateProjectStepOneActivity.class,
                new Intent(caller, com.mibetec.welian.activity.discovery.project.CreateProjectStepOneActivity.class)).setup().get();
        ((EditText) one.findViewById(R.id.mProjectIntroduction)).setText("造船的");
        clickRight(one);
        // The missing-name toast shows first, while only the introduction is filled.
        assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());

        ((EditText) one.findViewById(R.id.mProjectName)).setText("Boat");
        one.findViewById(R.id.mProjectFieldLayout).performClick();
        com.mibetec.entity.InvestFieldEntity field = new com.mibetec.entity.InvestFieldEntity();
        field.id = 7;
        field.name = "航海";
        ArrayList<com.mibetec.entity.InvestFieldEntity> fields = new ArrayList<com.mibetec.entity.InvestFieldEntity>();
        fields.add(field);
        // Answers the field picker's intent with a one-item list under
        // "investFieldEntitiesChoosed", as the picker would return it.
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("investFieldEntitiesChoosed", fields));
        clickRight(one);
        await(() -> one.isFinishing());
        // Rocket was inserted first, so the new project is at index 1 of the table.
        final JsonObject boat = server.store.table("projects").get(1);
        assertEquals("Boat", boat.get("name").getAsString());

        // The creator is a member from the start; no financing: the project's detail opens.
        final CreateProjectStepTwoActivity two = launched(one, CreateProjectStepTwoActivity.class);
        clickRight(two);
        // Waits until step two has started its next screen. By then its save has been answered, so
        // the member row can be checked.
        await(() -> shadowOf(two).peekNextStartedActivity() != null);
        // The signed-in owner is the project's first member without being added by hand.
        assertEquals(owner.get("uid").getAsInt(), server.store.where("members", "pid", boat.get("pid").getAsInt()).get(0).get("uid").getAsInt());
        CreateProjectStepThreeActivity three = launched(two, CreateProjectStepThreeActivity.class);
        // Choosing no financing makes step three open the project's detail, which must load and
        // show "Boat".
        three.findViewById(R.id.mNoFinancingBtn).performClick();
        clickRight(three);
        final ProjectDetailActivity detail = launched(three, ProjectDetailActivity.class);
        final TextView name = (TextView) detail.findViewById(R.id.mProjectDetailBottomBarView).getRootView().findViewById(R.id.mProjectName);
        await(() -> "Boat".equals(name.getText().toString()));
    }

    @Test
    public void theOlderMembersStepKeepsTheCreatorAfterARecreate() throws Exception {
        org.robolectric.android.controller.ActivityController<CreateProjectStepTwoActivity> controller = Robolectric.buildActivity(CreateProjectStepTwoActivity.class,
                new Intent(caller, CreateProjectStepTwoActivity.class).putExtra(CreateProjectStepTwoActivity.PID, rocketPid())).setup();
        // recreate() destroys the activity and builds a new one from its saved state. The creator
        // must still be saved as a member when the new instance's main action runs.
        controller.recreate();
        clickRight(controller.get());
        await(() -> !server.store.where("members", "pid", rocketPid()).isEmpty());
        assertEquals(owner.get("uid").getAsInt(), server.store.where("members", "pid", rocketPid()).get(0).get("uid").getAsInt());
    }

    @Test
    public void theOlderFinancingStepSavesAnAmountBeyondAnInt() throws Exception {
        final CreateProjectStepThreeActivity three = Robolectric.buildActivity(CreateProjectStepThreeActivity.class,
                new Intent(caller, CreateProjectStepThreeActivity.class).putExtra(CreateProjectStepThreeActivity.PID, rocketPid())).setup().get();
        three.findViewById(R.id.mFinancingStageLayout).performClick();
        com.mibetec.entity.InvestStageEntity stage = new com.mibetec.entity.InvestStageEntity();
        // The stage is handed back through the "investStageChoosed" result extra, as the stage
        // picker would.
        stage.setInvestStageId(2);
        stage.setInvestStageName("天使轮");
        shadowOf(three).receiveResult(shadowOf(three).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("investStageChoosed", stage));
        ((EditText) three.findViewById(R.id.mFinancingAmount)).setText("3000000000");
        ((EditText) three.findViewById(R.id.mShares)).setText("10");
        ((EditText) three.findViewById(R.id.mProjectIntroduction)).setText("造大火箭");
        clickRight(three);
        // Waits on the seeded rocket object itself until the save has added an "amount".
        await(() -> rocket.has("amount"));
        assertEquals(3000000000L, rocket.get("amount").getAsLong());
    }

    @Test
    public void theOlderReviseStepsSaveTheBaseInfoAndEndTheFinancing() throws Exception {
        // The detail entity carries what the revise screen is filled from: pid, name, intro and
        // one industry with id 7.
        com.mibetec.entity.ProjectDetailEntity detail = new com.mibetec.entity.ProjectDetailEntity();
        detail.setPid(rocketPid());
        detail.setName("Rocket");
        detail.setIntro("造火箭的");
        com.mibetec.entity.InvestFieldEntity2 field = new com.mibetec.entity.InvestFieldEntity2();
        field.setIndustryid(7);
        field.setIndustryname("航天");
        ArrayList<com.mibetec.entity.InvestFieldEntity2> fields = new ArrayList<com.mibetec.entity.InvestFieldEntity2>();
        fields.add(field);
        detail.setIndustrys(fields);
        UIHelper.jumpToReviseProjectStepOne(caller, detail, 1);
        final ReviseProjectStepOneActivity revise = launched(caller, ReviseProjectStepOneActivity.class);
        ((EditText) revise.findViewById(R.id.mProjectIntroduction)).setText("造大火箭的");
        clickRight(revise);
        await(() -> revise.isFinishing());
        assertEquals("造大火箭的", rocket.get("intro").getAsString());
        // The industry passed in the entity must be saved along with the changed introduction.
        assertEquals(7, rocket.getAsJsonArray("industries").get(0).getAsJsonObject().get("id").getAsInt());

        // Its financing step: no more financing.
        rocket.addProperty("status", 1);
        detail.setStatus(1);
        UIHelper.jumpToReviseProjectStepThree(caller, detail, 3);
        final ReviseProjectStepThreeActivity financing = launched(caller, ReviseProjectStepThreeActivity.class);
        financing.findViewById(R.id.mNoFinancingBtn).performClick();
        clickRight(financing);
        await(() -> financing.isFinishing());
        // Choosing no financing on the revise step saves status 0.
        assertEquals(0, rocket.get("status").getAsInt());
    }

    @Test
    public void aCollectedProjectOpensItsOlderDetails() throws Exception {
        rocket.addProperty("amount", ""); // no financing yet, as /project/save keeps it
        JsonObject collected = new JsonObject();
        collected.add("uid", owner.get("uid"));
        collected.addProperty("pid", rocketPid());
        // A collection row ties Rocket to the owner, so the owner's collected list has one
        // project.
        server.store.table("collections").add(collected);
        com.mibetec.welian.fragment.project.MyCollectionProjectFragment collection = new com.mibetec.welian.fragment.project.MyCollectionProjectFragment();
        // The fragment is hosted in a plain activity, so its item taps start screens from that
        // host.
        hosted(collection);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        final ListView list = listIn(collection.getView());
        await(() -> shown(list, ProjectEntity.class, ProjectEntity::getName).contains("Rocket"));

        // Taps the first data row after any headers. The detail it opens is the plural-named
        // ProjectDetailsActivity, not ProjectDetailActivity.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        final ProjectDetailsActivity details = launched(collection.getActivity(), ProjectDetailsActivity.class);
        final TextView name = (TextView) listIn(details.findViewById(R.id.mListView)).findViewById(R.id.mProjectName);
        await(() -> "Rocket".equals(name.getText().toString()));
        // Once read, its more-menu edits the project.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // it refreshes itself 500ms after opening
        await(() -> details.findViewById(R.id.mRightImg).getVisibility() == android.view.View.VISIBLE);
        details.findViewById(R.id.mRightImg).performClick();
        // The more-menu dialog's edit item must start ReviseProjectStepOneActivity; launched fails
        // if it started another screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.mEditProject).performClick();
        launched(details, ReviseProjectStepOneActivity.class);
    }

    @Test
    public void financingInfoShowsTheBusinessPlanAndAsksToSeeIt() throws Exception {
        com.mibetec.entity.ProjectDetailEntity detail = new com.mibetec.entity.ProjectDetailEntity();
        detail.setPid(rocketPid());
        com.mibetec.entity.BPEntity bp = new com.mibetec.entity.BPEntity();
        bp.setBpid(3);
        bp.setBpname("Rocket.pdf");
        detail.setBp(bp);
        UIHelper.jumpToFinancingInfo(caller, detail, "详情");
        FinancingInfoActivity info = launched(caller, FinancingInfoActivity.class);
        // The business plan name is shown from the entity passed in, without waiting for a server
        // reply.
        assertEquals("Rocket.pdf", ((TextView) info.findViewById(R.id.mBPName)).getText().toString());

        info.findViewById(R.id.mWantToLook).performClick();
        // Confirming the request stores one row whose pid is Rocket's.
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> server.store.table("bprequests").size() == 1);
        assertEquals(rocketPid(), server.store.table("bprequests").get(0).get("pid").getAsInt());
    }

    @Test
    public void operatingDataTypesArePickedForTheEditor() throws Exception {
        // An "operatingconfigs" config with one group holding one data type, id 11. The type
        // screen should then show one group, and the editor one row.
        server.store.configs.put("operatingconfigs", com.google.gson.JsonParser.parseString(
                "[{\"title\":\"用户\",\"type\":1,\"sort\":1,\"data\":[{\"id\":11,\"name\":\"日活\",\"valuetype\":1}]}]"));
        ProjectOperateDataAddActivity.start(caller, rocketPid());
        ProjectOperateDataAddActivity add = launched(caller, ProjectOperateDataAddActivity.class);
        add.findViewById(R.id.mBtnAdd).performClick();
        final ProjectOperateDataTypeActivity types = launched(add, ProjectOperateDataTypeActivity.class);
        final android.view.ViewGroup container = (android.view.ViewGroup) types.findViewById(R.id.mContainter);
        // The container gets one child per config group once the config has loaded.
        await(() -> container.getChildCount() == 1);
        ((android.widget.CheckBox) ((android.view.ViewGroup) container.getChildAt(0).findViewById(R.id.mFlowRadioGroup)).getChildAt(0)).setChecked(true);
        types.findViewById(R.id.mChoosedText).performClick();
        ProjectOperateDataEditorActivity editor = launched(types, ProjectOperateDataEditorActivity.class);
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) editor.findViewById(R.id.mDataLayout)).getChildAt(0).findViewById(R.id.mDataContentLayout);
        // The editor shows one row for the one type chosen.
        assertEquals(1, rows.getChildCount());
    }

    /** The fragment's view once hosted in a plain activity (no older screen hosts it). */
    private static android.view.View hosted(android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is not null when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void theHotLatestAndMyCreatedListsShowTheProjects() throws Exception {
        // Each list fragment fetches from the server on its own, so each is awaited separately for
        // Rocket.
        final android.view.View hot = hosted(new com.mibetec.welian.fragment.project.ProjectHotListFragment());
        await(() -> shown(hot, ProjectEntity.class, ProjectEntity::getName).contains("Rocket"));
        final android.view.View latest = hosted(new com.mibetec.welian.fragment.project.ProjectLatestListFragment());
        await(() -> shown(latest, ProjectEntity.class, ProjectEntity::getName).contains("Rocket"));
        final android.view.View created = hosted(new com.mibetec.welian.fragment.project.MyCreatedProjectsFragment());
        // The created-projects list loads after a delay, so the looper clock is advanced first.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> shown(created, ProjectEntity.class, ProjectEntity::getName).contains("Rocket"));
    }

    @Test
    public void theFinancingHistoriesAndTheMembersAreListed() throws Exception {
        com.mibetec.entity.FinancingHistoryEntity angel = new com.mibetec.entity.FinancingHistoryEntity();
        angel.setFinancingid(1);
        angel.setAmount("500");
        angel.setTime("2015年06月");
        ArrayList<com.mibetec.entity.FinancingHistoryEntity> histories = new ArrayList<com.mibetec.entity.FinancingHistoryEntity>();
        histories.add(angel);
        // The histories are passed in the intent, so the "500" amount shows without a server call.
        ProjectFinancingHistoryActivity.start(caller, rocketPid(), histories);
        final ProjectFinancingHistoryActivity history = launched(caller, ProjectFinancingHistoryActivity.class);
        await(() -> shown(history.findViewById(android.R.id.content), com.mibetec.entity.FinancingHistoryEntity.class, h -> h.getAmount()).contains("500"));

        // A deep copy keeps the "pid" added below off the owner object, which rocket also embeds
        // as its user.
        JsonObject member = owner.deepCopy();
        member.addProperty("pid", rocketPid());
        server.store.table("members").add(member);
        UIHelper.jumpToProjectMembersList(caller, rocketPid());
        // The jump does not start the member screen at once, so the test waits until an intent is
        // queued.
        await(() -> shadowOf(caller).peekNextStartedActivity() != null);
        final ProjectMembersListActivity members = launched(caller, ProjectMembersListActivity.class);
        await(() -> shown(members.findViewById(android.R.id.content), UserInfo.class, UserInfo::getName).contains("Owner"));
    }

    @Test
    public void aFriendPickedForTheTeamIsIntroducedAndJoins() throws Exception {
        JsonObject friend = new JsonObject();
        int friendUid = server.store.nextId();
        friend.addProperty("uid", friendUid);
        friend.addProperty("name", "Friend");
        // The friend exists both as a store user and as a local friend row under the current user.
        // stopServer removes that row with FriendController.deleteAll.
        server.store.users.put(friendUid, friend);
        com.mibetec.entity.FriendEntity entity = new com.mibetec.entity.FriendEntity();
        entity.setUid(friendUid);
        entity.setName("Friend");
        entity.setSortLetter("F");
        entity.setUserInfo(MyApplication.getInstance().getCurrentUser());
        com.mibetec.dao.FriendController.add(entity);

        ProjectReviseMemberActivity.start(caller, rocketPid(), new ArrayList<UserInfo>(), new com.mibetec.entity.TeamScaleEntity());
        final ProjectReviseMemberActivity team = launched(caller, ProjectReviseMemberActivity.class);
        // Calls the screen's add-member handler directly; it is given a null view.
        team.toMemberAdd(null);
        final ProjectMemberAddActivity add = launched(team, ProjectMemberAddActivity.class);
        final ListView friends = (ListView) add.findViewById(R.id.mRefreshListView);
        // Exactly one data row after the headers means the one local friend has been listed.
        await(() -> friends.getAdapter().getCount() == friends.getHeaderViewsCount() + 1);
        // The row view is built from the adapter, and its choose area is tapped, which opens the
        // introduction screen for that friend.
        friends.getAdapter().getView(friends.getHeaderViewsCount(), null, friends).findViewById(R.id.mRequestItemChooseLayout).performClick();

        final MemberIntroduceActivity intro = launched(add, MemberIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.edt_note)).setText("负责发射");
        intro.findViewById(R.id.tv_save).performClick();
        // Saving the introduction adds the member on the server, and the add screen finishes
        // afterwards.
        await(() -> add.isFinishing());
        assertEquals(friendUid, server.store.where("members", "pid", rocketPid()).get(0).get("uid").getAsInt());
        // The team list then holds two items, one more than the empty member list it was started
        // with.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) team.findViewById(R.id.member_list)).getAdapter().getItemCount());
    }

    /** The rocket's older detail as UIHelper opens it, once its name shows. */
    private ProjectDetailActivity rocketDetail() throws Exception {
        UIHelper.jumpToProjectDetails(caller, rocketEntity());
        final ProjectDetailActivity detail = launched(caller, ProjectDetailActivity.class);
        final TextView name = (TextView) detail.findViewById(R.id.mProjectDetailBottomBarView).getRootView().findViewById(R.id.mProjectName);
        // Waiting for the name means the detail reply has arrived before the caller taps anything.
        await(() -> "Rocket".equals(name.getText().toString()));
        return detail;
    }

    /** The text of the view of that id in the dialog shown last, or null. */
    private static String dialogText(int id) {
        // Returns null when no dialog has been shown, when the view is missing, or when it is not
        // a TextView, so await keeps polling in those cases.
        android.view.View view = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private void rocketBp() {
        JsonObject bp = new JsonObject();
        bp.addProperty("pid", rocketPid());
        bp.addProperty("name", "Rocket.pdf");
        bp.addProperty("url", "http://127.0.0.1/rocket.pdf");
        // Inserts a business plan for Rocket, keyed "bpid", for the detail to show.
        server.store.insert("bps", "bpid", bp);
    }

    @Test
    public void theStarCollectsTheProjectWhichMyProjectsListUntilLetGo() throws Exception {
        ProjectDetailActivity detail = rocketDetail();
        // mSecondRightImg toggles the collection. Three taps go collect, uncollect, collect, each
        // awaited by its toast, and the uncollect leaves the table empty.
        detail.findViewById(R.id.mSecondRightImg).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.mSecondRightImg).performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.table("collections").isEmpty());
        detail.findViewById(R.id.mSecondRightImg).performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        UIHelper.jumpToMyProjects(caller);
        com.mibetec.welian.activity.me.MyProjectsActivity mine = launched(caller, com.mibetec.welian.activity.me.MyProjectsActivity.class);
        mine.findViewById(R.id.mMyCollection).performClick();
        // Runs the tab change the collection tap queued, so the fragment tagged "fragments1" can
        // be found.
        mine.getSupportFragmentManager().executePendingTransactions();
        final android.view.View page = mine.getSupportFragmentManager().findFragmentByTag("fragments1").getView();
        final ListView rows = listIn(page);
        // The cached list shows first; the row is pressed once the server's list has replaced it.
        await(() -> shown(rows, ProjectEntity.class, ProjectEntity::getName).contains("Rocket")
                && !((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.mRefreshListView)).isRefreshing());
        int row = rows.getHeaderViewsCount();
        // Calls the long-click listener directly, with a row view freshly built for the first data
        // position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(row, null, rows), row, 0);
        // The popup's copy-text item is the one used here to remove the collection. The list must
        // empty and the server's collection rows go with it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mPopupCopyText).performClick();
        await(() -> shown(rows, ProjectEntity.class, ProjectEntity::getName).isEmpty());
        assertTrue(server.store.table("collections").isEmpty());
    }

    @Test
    public void myProjectsKeepsOneCollectionListWhenRecreated() {
        UIHelper.jumpToMyProjects(caller);
        org.robolectric.android.controller.ActivityController<com.mibetec.welian.activity.me.MyProjectsActivity> mine =
                Robolectric.buildActivity(com.mibetec.welian.activity.me.MyProjectsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        mine.get().findViewById(R.id.mMyCollection).performClick();
        // After recreate the fragment manager restores the fragments it held. Tapping the
        // collection tab again must reuse the restored list, so exactly one
        // ProjectMyCollectionListFragment is counted.
        mine.recreate();
        mine.get().findViewById(R.id.mMyCollection).performClick();
        mine.get().getSupportFragmentManager().executePendingTransactions();
        int lists = 0;
        for (android.support.v4.app.Fragment page : mine.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof ProjectMyCollectionListFragment) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void myProjectsShowsTheCreatedListWhenRecreated() {
        UIHelper.jumpToMyProjects(caller);
        org.robolectric.android.controller.ActivityController<com.mibetec.welian.activity.me.MyProjectsActivity> mine =
                Robolectric.buildActivity(com.mibetec.welian.activity.me.MyProjectsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        mine.recreate();
        // Without any tab tap, the created-projects fragment tagged "fragments0" must be visible
        // after a recreate.
        assertTrue(mine.get().getSupportFragmentManager().findFragmentByTag("fragments0").isVisible());
    }

    @Test
    public void anInvestorAsksToTalkOnceFromTheDetail() throws Exception {
        // Giving Rocket another user as its founder makes the signed-in user a visitor rather than
        // the owner.
        JsonObject founder = new JsonObject();
        founder.addProperty("uid", server.store.nextId());
        founder.addProperty("name", "Founder");
        server.store.users.put(founder.get("uid").getAsInt(), founder);
        rocket.add("user", founder);
        rocket.addProperty("status", 1);
        rocket.addProperty("share", 10);
        rocket.addProperty("amount", "500");
        // With investor status set on the current user, and the open financing (status, share,
        // amount) set above, the detail shows the talk guide.
        MyApplication.getInstance().getCurrentUser().setInvestorauth(1);
        final ProjectDetailActivity detail = rocketDetail();
        await(() -> detail.findViewById(R.id.mGuideTalkLayout).getVisibility() == android.view.View.VISIBLE);

        detail.findViewById(R.id.mTalkBtn).performClick();
        // The dialog with the message field appears only after the screen has checked with the
        // server, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mOneEditText) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mOneEditText)).setText("想聊聊");
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> "已发送约谈请求".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("想聊聊", server.store.table("bprequests").get(0).get("msg").getAsString());

        // Asked already: the check answers with its message instead of the talk dialog.
        detail.findViewById(R.id.mTalkBtn).performClick();
        // The second tap must show a yes-or-no dialog with the already-sent message, not the
        // message dialog again.
        await(() -> "你已发送过约谈请求，请等待项目方回复".equals(dialogText(R.id.mYesOrNoLabel)));
    }

    @Test
    public void theOwnersBPRowAsksToDownloadItsBP() throws Exception {
        rocketBp();
        ProjectDetailActivity detail = rocketDetail();
        final TextView bpName = (TextView) detail.findViewById(R.id.mBPName);
        await(() -> "Rocket.pdf".equals(bpName.getText().toString()));
        detail.findViewById(R.id.mBPLayout).performClick();
        // For the owner, tapping the business plan row asks for download confirmation.
        await(() -> "确定下载该项目的BP?".equals(dialogText(R.id.mYesOrNoLabel)));
    }

    @Test
    public void theOwnerRestartsAnExpiredFinancing() throws Exception {
        rocketBp();
        // status 2 makes the detail show the expired-financing tip.
        rocket.addProperty("status", 2);
        ProjectDetailActivity detail = rocketDetail();
        final TextView tip = (TextView) detail.findViewById(R.id.mFinancingTimeContent);
        await(() -> "您的项目融资时效已过期".equals(tip.getText().toString()));
        detail.findViewById(R.id.mBtnCancelFinancing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        // Confirming the restart shows the 30-day tip and stores status 1.
        await(() -> "您的项目已提交融资需求，剩余有效期30天".equals(tip.getText().toString()));
        assertEquals(1, rocket.get("status").getAsInt());
    }

    @Test
    public void myOwnCommentIsDeletedFromTheCommentList() throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("pid", rocketPid());
        comment.addProperty("content", "什么时候发射");
        comment.add("user", owner);
        // The comment is stored under "commentid" and is written by the signed-in owner, so its
        // row offers deletion.
        server.store.insert("comments", "commentid", comment);
        ProjectCommentListActivity.start(caller, rocketPid(), 1);
        final ProjectCommentListActivity comments = launched(caller, ProjectCommentListActivity.class);
        final ListView rows = listIn(comments.findViewById(android.R.id.content));
        await(() -> shown(rows, com.mibetec.entity.ProjectCommentEntity.class, c -> c.comment).contains("什么时候发射"));
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // The row dialog's first button asks to delete; the confirm dialog that follows is
        // accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnOne).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> shown(rows, com.mibetec.entity.ProjectCommentEntity.class, c -> c.comment).isEmpty());
        assertTrue(server.store.table("comments").isEmpty());
    }

    @Test
    public void aPhotoDeletedFromTheEditorLeavesTheProject() throws Exception {
        JsonArray photos = new JsonArray();
        for (String name : new String[]{"a", "b"}) {
            JsonObject photo = new JsonObject();
            photo.addProperty("photo", "http://127.0.0.1/" + name + ".png");
            // Each photo gets its own picid from the store's id counter.
            photo.addProperty("picid", server.store.nextId());
            photos.add(photo);
        }
        rocket.add("photos", photos);
        final ProjectDetailActivity detail = rocketDetail();
        // The detail is fully loaded once its operating and BP view is visible; only then is the
        // edit image tapped.
        await(() -> detail.findViewById(R.id.mProjectOperatingBPView).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(R.id.mEditImg).performClick();
        ProjectGlobalEditingActivity global = launched(detail, ProjectGlobalEditingActivity.class);
        global.findViewById(R.id.mBaseInfoImage).performClick();
        com.mibetec.welian.activity.discovery.project.editor.ReviseProjectStepOneActivity revise =
                launched(global, com.mibetec.welian.activity.discovery.project.editor.ReviseProjectStepOneActivity.class);
        // Tapping the first image opens the picture viewer on it.
        revise.findViewById(R.id.mNineImagesAddView).findViewById(R.id.mImgOne).performClick();
        final com.mibetec.welian.activity.dynamic.PicturesControlActivity pictures = launched(revise, com.mibetec.welian.activity.dynamic.PicturesControlActivity.class);
        pictures.findViewById(R.id.mRightImg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        // After deleting and confirming, the viewer shows one image of one, and the project keeps
        // only the second photo.
        await(() -> "1/1".equals(((TextView) pictures.findViewById(R.id.mTopCenterLabel)).getText().toString()));
        assertEquals(1, rocket.getAsJsonArray("photos").size());
        assertEquals("http://127.0.0.1/b.png", rocket.getAsJsonArray("photos").get(0).getAsJsonObject().get("photo").getAsString());
    }

    @Test
    public void anUnclaimedProjectFoundByTheEditorIsClaimed() throws Exception {
        JsonObject moon = new JsonObject();
        moon.addProperty("name", "Moon");
        // A project with no "user" is the unclaimed one the editor should offer to claim.
        server.store.insert("projects", "pid", moon);
        UIHelper.jumpToCreateProjectStepOne(caller);
        final CreateProjectStepOneActivity editor = launched(caller, CreateProjectStepOneActivity.class);
        // Opened this way, the editor shows a list dialog of found projects without any tap.
        await(() -> ShadowDialog.getLatestDialog() instanceof com.mibetec.dialog.CenterListDialog);
        ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        assertEquals("Moon", ((ProjectEntity) found.getAdapter().getItem(0)).getName());
        found.performItemClick(null, 0, 0);
        // After picking the project, the right button claims it. The editor then starts the
        // detail, and Moon's user becomes the owner.
        ShadowDialog.getLatestDialog().findViewById(R.id.mRightBtn).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(owner.get("uid"), moon.getAsJsonObject("user").get("uid"));
        launched(editor, ProjectDetailActivity.class);
    }
}
