/*
 * Exercises the older project editing screens under Robolectric against a locally started API
 * server. Setup stores an owner, signs in as them, stores one project for them and builds a plain
 * caller activity. Each test starts an editor through its static start method, fills its views,
 * presses save and polls until the screen finishes before reading what the server stored. launched
 * follows screens opened from another screen by building each one from the intent just started.
 * await idles the main looper while polling, so replies posted there get handled. Tests whose
 * input is refused check the toast and confirm that the server's call log lacks the endpoint.
 */
package com.mibetec.welian.activity.discovery.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mibetec.entity.AmountUnitEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.dataresult.OperatingConfig;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.view.toptitle.TopTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * The older project editors (financing, financing history, progress, operating data, members),
 * opened as their callers open them and saving through the older client to the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldProjectEditorsTest {

    private ApiServer server;
    private Activity caller;
    private JsonObject owner;
    /**
     * The id the store assigned to the project inserted in setup; every editor is opened for it
     * and every stored row is looked up by it.
     */
    private int pid;

    /** GetCommonInfoModel keeps the project params at this fixed path; a test's own must not leak into another. */
    private static final File PARAMS_CACHE = new File("/data/data/com.mibetec.welian/databases/projectParamsDataPath");

    @Before
    public void signInWithAProject() throws Exception {
        // Deleted before the test as well as after, so a file left by an earlier run is not read.
        PARAMS_CACHE.delete();
        server = ServerTestSupport.start();
        owner = new JsonObject();
        // The owner's uid comes from the store's own id sequence.
        int uid = server.store.nextId();
        owner.addProperty("uid", uid);
        owner.addProperty("name", "Owner");
        server.store.users.put(uid, owner);
        // The session that newSession creates for this uid is put into the app's preferences, so
        // the client's requests are made as the owner.
        MyApplication.getInstance().getPreferenceUtils().setSessionId(server.store.newSession(uid));
        JsonObject project = new JsonObject();
        project.addProperty("name", "Rocket");
        project.add("user", owner);
        server.store.insert("projects", "pid", project);
        // insert writes the assigned pid into the object, so it is read back from there.
        pid = project.get("pid").getAsInt();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        PARAMS_CACHE.delete();
    }

    /**
     * Checks the condition first, so one that is already true returns at once. Otherwise it idles
     * the main looper, so callbacks posted there run, and sleeps 5 ms between checks. After 10000
     * ms it fails with "no reply".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** The screen the caller started last, created from that intent. */
    private <A extends Activity> A launched(Activity from, Class<A> screen) {
        // Unlike the investor tests' next, screens built here are not tracked or destroyed
        // afterwards.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * The entity the financing editor opens with: amount "300" with unit id 1 named 万, which the
     * screen shows joined as "300万".
     */
    private ProjectEntity project() {
        ProjectEntity project = new ProjectEntity();
        project.setPid(pid);
        project.setStage(2);
        project.setAmount("300");
        AmountUnitEntity unit = new AmountUnitEntity();
        unit.setId(1);
        unit.setName("万");
        project.setAmountunit(unit);
        return project;
    }

    @Test
    public void financingIsSavedForTheProject() throws Exception {
        ProjectFinancingStateEditActivity.start(caller, project());
        final ProjectFinancingStateEditActivity screen = launched(caller, ProjectFinancingStateEditActivity.class);
        assertEquals("300万", ((android.widget.TextView) screen.findViewById(R.id.mFinancingAmountText)).getText().toString());

        ((EditText) screen.findViewById(R.id.mShareText)).setText("12.5");
        screen.findViewById(R.id.mSave).performClick();
        await(() -> screen.isFinishing());
        JsonObject saved = server.store.find("projects", "pid", pid);
        // The stored share must be the typed 12.5 to within 0.001, and the amount and unit must be
        // the ones passed in unchanged.
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(12.5, saved.get("share").getAsDouble(), 0.001);
        assertEquals("300", saved.get("amount").getAsString());
        assertEquals(1, saved.getAsJsonObject("amountunit").get("id").getAsInt());
        // Open from now, as a restarted financing is: the detail's tip counts its days left from these.
        assertTrue(saved.has("financingtime") && saved.has("financing_endtime"));
    }

    @Test
    public void financingShareOutsideItsRangeIsRefusedBeforeSending() {
        ProjectFinancingStateEditActivity.start(caller, project());
        ProjectFinancingStateEditActivity screen = launched(caller, ProjectFinancingStateEditActivity.class);
        ((EditText) screen.findViewById(R.id.mShareText)).setText("120");
        screen.findViewById(R.id.mSave).performClick();
        // Read without waiting, since the refusal happens on the click before any request.
        assertEquals("出让股份输入的数值需要在0到100之间", ShadowToast.getTextOfLatestToast());
        // The server's call log shows that no save request went out, and the screen stays open.
        assertFalse(server.calls().contains("/project/savefinancing"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void financingHistoryGetsItsAmountFromTheAmountScreenAndIsSaved() throws Exception {
        // No existing history entry is passed, only the pid, so the form starts empty.
        ProjectFinancingHistoryEditActivity.start(caller, null, pid);
        final ProjectFinancingHistoryEditActivity form = launched(caller, ProjectFinancingHistoryEditActivity.class);
        form.findViewById(R.id.mFinancingAmountLayout).performClick();
        // Clicking the amount row must start the amount screen from the form.
        ProjectFinancingWriteActivity amount = launched(form, ProjectFinancingWriteActivity.class);
        ((EditText) amount.findViewById(R.id.mFinancingAmountText)).setText("500");
        ((TopTitleView) amount.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        assertTrue(amount.isFinishing());
        // The typed amount is read straight from the form's financingHistory field, with no
        // activity result delivered by the test.
        assertEquals("500", form.financingHistory.getAmount());

        form.findViewById(R.id.mSave).performClick();
        await(() -> form.isFinishing());
        JsonObject history = server.store.where("histories", "pid", pid).get(0);
        assertEquals("500", history.get("amount").getAsString());
        // The id the store gave the new history row must be copied back into the form's entity.
        assertEquals(history.get("id").getAsInt(), form.financingHistory.getFinancingid());
    }

    @Test
    public void progressIsAddedFromTheListSavedAndDeletedAndAnEmptyOneRefused() throws Exception {
        ProjectProgressEntity founded = new ProjectProgressEntity();
        founded.setHid(1);
        founded.setContent("立项");
        founded.setTime("2014年05月");
        ArrayList<ProjectProgressEntity> progresses = new ArrayList<ProjectProgressEntity>();
        progresses.add(founded);
        ProjectProgressActivity.start(caller, pid, progresses);
        ProjectProgressActivity list = launched(caller, ProjectProgressActivity.class);
        // The list shows the one passed-in entry by its content.
        assertEquals("[立项]", shownProgresses(list).toString());

        list.findViewById(R.id.mBtnAdd).performClick();
        final ProjectProgressEditActivity add = launched(list, ProjectProgressEditActivity.class);
        // Nothing typed: the server refuses and the form stays.
        add.findViewById(R.id.mSave).performClick();
        await(() -> "请填写项目历程".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal left no progress row for the project.
        assertTrue(server.store.where("progresses", "pid", pid).isEmpty());

        ((EditText) add.findViewById(R.id.mIncidentText)).setText("上线内测");
        add.findViewById(R.id.mSave).performClick();
        await(() -> add.isFinishing());
        JsonObject progress = server.store.where("progresses", "pid", pid).get(0);
        assertEquals("上线内测", progress.get("title").getAsString());
        // The list screen, still alive, must now also show the saved entry.
        assertTrue(shownProgresses(list).contains("上线内测"));

        ProjectProgressEntity saved = new ProjectProgressEntity();
        // The edit screen is given the stored row's id, so the delete below targets that row.
        saved.setHid(progress.get("id").getAsInt());
        saved.setContent("上线内测");
        ProjectProgressEditActivity.start(caller, saved, pid);
        final ProjectProgressEditActivity revise = launched(caller, ProjectProgressEditActivity.class);
        revise.findViewById(R.id.mDelete).performClick();
        // Deleting asks for confirmation in a dialog; its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.mSureBtn).performClick();
        await(() -> revise.isFinishing());
        assertTrue(server.store.where("progresses", "pid", pid).isEmpty());
    }

    /** The contents the progress list shows. */
    private static List<String> shownProgresses(Activity screen) {
        ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.mRefreshListView);
        ListView listView = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ListView) listView = (ListView) refresh.getChildAt(i);
        }
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof ProjectProgressEntity) shown.add(((ProjectProgressEntity) item).getContent());
        }
        return shown;
    }

    /**
     * One config group titled 用户 with two entries in this order: 日活 (id 11, valuetype 1) and 留存率
     * (id 12, valuetype 2). operatingDataOfNumberTypeMustBeANumber shows that the valuetype 2
     * entry refuses text that is not a number.
     */
    private static ArrayList<OperatingConfig> userData() {
        OperateDataEntity active = new OperateDataEntity();
        active.id = 11;
        active.name = "日活";
        active.valuetype = 1;
        OperateDataEntity retention = new OperateDataEntity();
        retention.id = 12;
        retention.name = "留存率";
        retention.valuetype = 2;
        OperatingConfig users = new OperatingConfig();
        users.title = "用户";
        users.type = 1;
        users.data = new ArrayList<OperateDataEntity>();
        users.data.add(active);
        users.data.add(retention);
        ArrayList<OperatingConfig> configs = new ArrayList<OperatingConfig>();
        configs.add(users);
        return configs;
    }

    /**
     * The first child of mDataLayout is the group built from the first config. Its
     * mDataContentLayout holds one row per entry in config order, and each row has an mEdit, so
     * row 1 is 留存率.
     */
    private static EditText valueField(Activity screen, int row) {
        LinearLayout rows = (LinearLayout) ((LinearLayout) screen.findViewById(R.id.mDataLayout)).getChildAt(0).findViewById(R.id.mDataContentLayout);
        return (EditText) rows.getChildAt(row).findViewById(R.id.mEdit);
    }

    @Test
    public void operatingDataIsTypedAndSaved() throws Exception {
        ProjectOperateDataEditorActivity.start(caller, userData(), pid, 2);
        final ProjectOperateDataEditorActivity screen = launched(caller, ProjectOperateDataEditorActivity.class);
        valueField(screen, 0).setText("2000");
        valueField(screen, 1).setText("35");
        ((TopTitleView) screen.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        await(() -> screen.isFinishing());
        // Items are stored in config order, so index 1 is entry 12, and its value is kept as the
        // string "35".
        JsonArray items = server.store.where("operatedata", "pid", pid).get(0).getAsJsonArray("items");
        assertEquals(2, items.size());
        JsonElement retention = items.get(1);
        assertEquals(12, retention.getAsJsonObject().get("id").getAsInt());
        assertEquals("35", retention.getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void operatingDataOfNumberTypeMustBeANumber() {
        ProjectOperateDataEditorActivity.start(caller, userData(), pid, 2);
        ProjectOperateDataEditorActivity screen = launched(caller, ProjectOperateDataEditorActivity.class);
        valueField(screen, 0).setText("2000");
        valueField(screen, 1).setText("很多");
        ((TopTitleView) screen.findViewById(R.id.mTopTitle)).getmTopRightBtn().performClick();
        // The toast names the entry that failed, and it is read without waiting because the check
        // runs before any request.
        assertEquals("留存率输入的格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("/project/operatingdata"));
    }

    @Test
    public void teamScaleIsChosenFromTheConfiguredOnesAndSaved() throws Exception {
        JsonArray scales = new JsonArray();
        for (String name : new String[]{"1-10人", "11-50人"}) {
            JsonObject scale = new JsonObject();
            // scales.size() is read before the add, so the two scales get scaleid 1 and 2.
            scale.addProperty("scaleid", scales.size() + 1);
            scale.addProperty("scalename", name);
            scales.add(scale);
        }
        // The scale options the server hands out under the teamscales key.
        server.store.configs.put("teamscales", scales);
        UserInfo member = new UserInfo();
        member.setUid(owner.get("uid").getAsInt());
        member.setName("Owner");
        ArrayList<UserInfo> members = new ArrayList<UserInfo>();
        members.add(member);
        ProjectReviseMemberActivity.start(caller, pid, members, new TeamScaleEntity());
        final ProjectReviseMemberActivity screen = launched(caller, ProjectReviseMemberActivity.class);
        // The header row and one member.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.member_list)).getAdapter().getItemCount());

        // Called directly with a null view; the dialog field is polled until the screen has
        // created it.
        screen.selectScale(null);
        await(() -> screen.scaleDialog != null);
        // Selection 1 is the second scale, 11-50人 with scaleid 2, which is why the stored
        // teamscale id must be 2.
        screen.scaleDialog.setSelection(1);
        screen.scaleDialog.findViewById(R.id.mConfirm).performClick();
        // The wait is on the stored project, since nothing on screen marks the save.
        await(() -> server.store.find("projects", "pid", pid).has("teamscale"));
        assertEquals(2, server.store.find("projects", "pid", pid).getAsJsonObject("teamscale").get("id").getAsInt());
    }

    @Test
    public void aMemberOpenedFromTheTeamGetsItsIntroductionSaved() throws Exception {
        UserInfo member = new UserInfo();
        member.setUid(owner.get("uid").getAsInt());
        member.setName("Owner");
        ArrayList<UserInfo> members = new ArrayList<UserInfo>();
        members.add(member);
        ProjectReviseMemberActivity.start(caller, pid, members, new TeamScaleEntity());
        ProjectReviseMemberActivity team = launched(caller, ProjectReviseMemberActivity.class);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) team.findViewById(R.id.member_list);
        // A RecyclerView creates no child views until it is measured and laid out, so it gets a
        // 480 by 800 frame first. Child 1 is then the member row after the header.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();

        // Clicking the member row must start the introduction screen from the team screen.
        final MemberIntroduceActivity intro = launched(team, MemberIntroduceActivity.class);
        ((EditText) intro.findViewById(R.id.edt_note)).setText("负责产品");
        intro.findViewById(R.id.tv_save).performClick();
        await(() -> intro.isFinishing());
        JsonObject saved = server.store.where("members", "pid", pid).get(0);
        // The stored member row must carry the member's uid and the typed introduction.
        assertEquals(owner.get("uid").getAsInt(), saved.get("uid").getAsInt());
        assertEquals("负责产品", saved.get("introduction").getAsString());
    }

    @Test
    public void anIntroductionBeingTypedOutlivesAPause() {
        com.mibetec.entity.FriendEntity friend = new com.mibetec.entity.FriendEntity();
        friend.setDescription("负责产品");
        MemberIntroduceActivity.start(caller, true, friend, pid);
        // The controller is kept instead of going through launched, so the test can drive pause
        // and resume itself.
        org.robolectric.android.controller.ActivityController<MemberIntroduceActivity> intro =
                Robolectric.buildActivity(MemberIntroduceActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        EditText note = (EditText) intro.get().findViewById(R.id.edt_note);
        // The friend's description is prefilled into the note.
        assertEquals("负责产品", note.getText().toString());
        note.setText("负责产品和运营");
        intro.pause().resume();
        // The edited text, not the prefilled description, must survive the pause and resume.
        assertEquals("负责产品和运营", note.getText().toString());
    }
}
