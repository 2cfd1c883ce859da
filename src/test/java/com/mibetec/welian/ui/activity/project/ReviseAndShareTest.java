/*
 * Exercises the owner's editing screens reached from a project's detail: renaming through the
 * step-one editor, the operating data types and team scale pickers, the share settings with their
 * deadline and password checks, and adding a team member and a financing round. setUp makes the
 * owner and a project 云汇 with a scale, logo, contact info, city and one industry, and keeps its
 * pid for every test. Screens are chained by taking the intent each one started through
 * shadowOf(...).getNextStartedActivity() and building the next activity from it, so extras travel
 * as the app set them. After an action the tests poll the store or views with await, then assert.
 */
package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.me.ChooseInvestOrgActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The owner revises a project from its detail: its name, team, financing history and link sharing. */
@RunWith(RobolectricTestRunner.class)
public class ReviseAndShareTest {
    /**
     * Replaced before every test by setUp; tearDown stops the server it holds.
     */
    private ProjectTestSupport support;
    /**
     * The id of the project made in setUp; every test opens its screens for this project.
     */
    private int pid;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007021", "周九");
        JsonObject project = support.project("云汇");
        // These fields are added to the object project() returned; the rename test later finds
        // contactinfo in the stored row.
        project.addProperty("scale", 2);
        project.addProperty("logo", "http://127.0.0.1:1/logo.png");
        project.addProperty("contactinfo", "帮创业者找到投资人");
        JsonObject city = new JsonObject();
        city.addProperty("cityid", 131);
        city.addProperty("name", "北京");
        project.add("city", city);
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("id", 12);
        industry.addProperty("name", "企业服务");
        industries.add(industry);
        project.add("industries", industries);
        // The id is read after the extra fields have been added, and it keys every screen and
        // store lookup in these tests.
        pid = project.get("pid").getAsInt();
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    private ProjectDetailActivity openDetail() throws Exception {
        final ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.base_info_title);
        // The title reading 云汇 means the detail has loaded and its menu acts on the project.
        ProjectTestSupport.await(() -> "云汇".equals(title.getText().toString()));
        return detail;
    }

    /** Types the text on the revise screen the activity started, and saves it. */
    private static void revise(Activity from, String text) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ReviseOrWriteActivity revise = Robolectric.buildActivity(ReviseOrWriteActivity.class, next).setup().get();
        ((EditText) revise.findViewById(R.id.revise_content_edit)).setText(text);
        // Menu item 1 is the save action, and a valid entry must make the screen finish, which is
        // what the assert requires.
        shadowOf(revise).clickMenuItem(1);
        assertTrue(revise.isFinishing());
    }

    @Test
    public void revisingTheNameSavesTheProject() throws Exception {
        ProjectDetailActivity detail = openDetail();
        // Menu item 1 on the owner's detail starts the step-one editor, which is then built from
        // the intent it started.
        shadowOf(detail).clickMenuItem(1);
        final ReviseProjectStepOneActivity edit = Robolectric.buildActivity(ReviseProjectStepOneActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The editor opens showing the current name taken from the stored project.
        assertEquals("云汇", ((TextView) edit.findViewById(R.id.SPMCTextView)).getText().toString());

        ((android.view.View) edit.findViewById(R.id.SPMCTextView).getParent()).performClick();
        // Tapping the name row, the TextView's parent, starts the revise screen, and revise()
        // fills that screen with 云汇天使 and saves.
        revise(edit, "云汇天使");
        // Menu item 1 on the step-one editor sends the revised project to the server.
        shadowOf(edit).clickMenuItem(1);
        ProjectTestSupport.await(() -> "云汇天使".equals(support.server.store.find("projects", "pid", pid).get("name").getAsString()));
        // The contact info set in setUp is still stored, so the rename did not blank fields it was
        // not asked to change.
        assertEquals("帮创业者找到投资人", support.server.store.find("projects", "pid", pid).get("contactinfo").getAsString());
    }

    /** Opens the project's share settings from its detail. */
    private static ProjectCreateSharePermissionActivity openShare(final ProjectDetailActivity detail) throws Exception {
        // Menu item 3 on the detail opens the share settings; peek waits for the start without
        // taking the intent, and then get takes it.
        shadowOf(detail).clickMenuItem(3);
        ProjectTestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ProjectCreateSharePermissionActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void operatingDataOpenWhenTheServerHasNoDataTypeGroups() throws Exception {
        ProjectDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(1);
        ReviseProjectStepOneActivity edit = Robolectric.buildActivity(ReviseProjectStepOneActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((View) edit.findViewById(R.id.select_icon4).getParent()).performClick();
        final ProjectOperateDataAddActivity data = Robolectric.buildActivity(ProjectOperateDataAddActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // With no data type groups from the server, the add screen shows its empty view.
        ProjectTestSupport.await(() -> data.findViewById(R.id.operate_data_empty).getVisibility() == View.VISIBLE);
        data.findViewById(R.id.operate_data_button).performClick();
        // The button starts the type screen, which asks for the same data types.
        final ProjectOperateDataTypeActivity types = Robolectric.buildActivity(ProjectOperateDataTypeActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        final android.widget.LinearLayout typeList = (android.widget.LinearLayout) types.findViewById(R.id.operate_data_list);
        // Both screens have had the server's data types (waiting callbacks are answered in turn), with no groups to pick.
        final boolean[] answered = {false};
        // A third request goes through DataCache, and its callback running means the cache has
        // answered everyone waiting.
        com.mibetec.welian.cache.DataCache.getInstance().getDataTypes(
                new com.mibetec.welian.cache.DataCache.DataCacheCallback<com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp>() {
                    @Override
                    public void onLoaded(com.mibetec.welian.datasource.net.bean.resp.DataTypeListResp types) {
                        answered[0] = true;
                    }
                });
        ProjectTestSupport.await(() -> answered[0]);
        // A single /config/datatypes call for all three requests shows that the cache shares one
        // fetch.
        assertEquals(1, java.util.Collections.frequency(support.server.calls(), "/config/datatypes"));
        // With no groups there are no rows to pick.
        assertEquals(0, typeList.getChildCount());
    }

    @Test
    public void sharePermissionsAreCheckedThenSaved() throws Exception {
        ProjectDetailActivity detail = openDetail();
        final ProjectCreateSharePermissionActivity share = openShare(detail);
        // The visibility text starts as the project name.
        assertEquals("云汇", ((TextView) share.findViewById(R.id.visibility_text)).getText().toString());

        // A link open until a deadline needs the deadline.
        share.findViewById(R.id.edit_indicator).performClick();
        // The extra_layout row acts as save on this screen; with the deadline option chosen and no
        // date set, it refuses.
        share.findViewById(R.id.extra_layout).performClick();
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.edit_indicator).performClick();

        // A password must be set, of 4 digits.
        share.findViewById(R.id.remove_indicator).performClick();
        share.findViewById(R.id.extra_layout).performClick();
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());
        // remove_layout starts the password editor, which is built from the intent it started.
        share.findViewById(R.id.remove_layout).performClick();
        ReviseOrWriteActivity password = Robolectric.buildActivity(ReviseOrWriteActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        EditText input = (EditText) password.findViewById(R.id.revise_content_edit);
        // 12a4 contains a letter, so the digits-only check is the one that fires.
        input.setText("12a4");
        shadowOf(password).clickMenuItem(1);
        assertEquals("对不起,密码只能为数字", ShadowToast.getTextOfLatestToast());
        // 123 is all digits but only three long, so the length check fires.
        input.setText("123");
        shadowOf(password).clickMenuItem(1);
        assertEquals("密码为4位数字", ShadowToast.getTextOfLatestToast());
        input.setText("1234");
        shadowOf(password).clickMenuItem(1);
        // 1234 passes both checks, and a valid save closes the editor.
        assertTrue(password.isFinishing());

        share.findViewById(R.id.visibility_layout).performClick();
        // visibility_layout starts a revise screen, and the title typed there replaces the project
        // name.
        revise(share, "云汇的商业计划书");
        share.findViewById(R.id.extra_layout).performClick();
        ProjectTestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // There is one share row, holding the title, the password, passwordtype 1 and
        // visibilitytype 0, as the screen sent them.
        List<JsonObject> shares = support.server.store.where("shares", "pid", pid);
        assertEquals(1, shares.size());
        assertEquals("云汇的商业计划书", shares.get(0).get("title").getAsString());
        assertEquals(1, shares.get(0).get("passwordtype").getAsInt());
        assertEquals("1234", shares.get(0).get("password").getAsString());
        assertEquals(0, shares.get(0).get("visibilitytype").getAsInt());

        // Reopened, it shows the saved settings, and saving again keeps the one link.
        ProjectCreateSharePermissionActivity again = openShare(detail);
        assertEquals("云汇的商业计划书", ((TextView) again.findViewById(R.id.visibility_text)).getText().toString());
        assertEquals("1234", ((TextView) again.findViewById(R.id.remove_text)).getText().toString());
        // Counting the toasts before the second save lets the wait below require a new toast, not
        // the earlier 设置成功.
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.extra_layout).performClick();
        // The answer's toast is waited for too, so that it is not shown in the next test.
        ProjectTestSupport.await(() -> java.util.Collections.frequency(support.server.calls(), "/bp/share/update") == 2
                && ShadowToast.shownToastCount() > toasts);
        // The row count is still one, so the second /bp/share/update changed the existing share
        // instead of adding another.
        assertEquals(1, support.server.store.where("shares", "pid", pid).size());
    }

    @Test
    public void theDeadlinePickerTakesTodayAsItOpens() throws Exception {
        final ProjectCreateSharePermissionActivity share = openShare(openDetail());
        // Choosing the deadline option first lets edit_layout open the date picker.
        share.findViewById(R.id.edit_indicator).performClick();
        share.findViewById(R.id.edit_layout).performClick();
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(share) != null);
        // Confirming without moving the picker takes the date it opened on.
        ProjectTestSupport.dialogOf(share).getView().findViewById(R.id.dialog_confirm).performClick();
        // The expected text is today's date formatted with a four-digit year and a two-digit month
        // and day, joined by slashes.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) share.findViewById(R.id.edit_text)).getText().toString());
    }

    @Test
    public void theTeamScaleWheelOpensWithoutTheWaitingDialog() throws Exception {
        // A scale group is added to the datatypes config before the screen opens, so the choices
        // are already there when the wheel is asked for.
        support.server.store.configs.get("datatypes").getAsJsonObject()
                .add("list", new com.google.gson.JsonParser().parse("[{'id':1,'name':'1-10人'}]"));
        final ProjectReviseMemberActivity team = Robolectric.buildActivity(ProjectReviseMemberActivity.class,
                new Intent().putExtra("projectId", pid)).setup().get();
        // Layout is forced first so that the scale row can be clicked.
        ProjectTestSupport.layout(team.getWindow().getDecorView());
        team.findViewById(R.id.gotoeditscale_tv).performClick();
        ProjectTestSupport.await(() -> team.getSupportFragmentManager().findFragmentByTag("SingleRowDialog") != null);
        // This is checked once the wheel is up: at that moment the manager holds no fragment
        // tagged WaitingDialog.
        assertNull(team.getSupportFragmentManager().findFragmentByTag("WaitingDialog"));
    }

    @Test
    public void theTeamAndTheFinancingHistoryAreAddedFromTheEditScreen() throws Exception {
        JsonObject friend = new JsonObject();
        // The friend takes the store's next id and is put into the users map, so the server can
        // return it as a user.
        friend.addProperty("uid", support.server.store.nextId());
        friend.addProperty("name", "钱七");
        support.server.store.users.put(friend.get("uid").getAsInt(), friend);
        JsonObject friendship = new JsonObject();
        // The friendship row links the owner (a) and the new user (b), which makes the friend
        // appear in the owner's friend list.
        friendship.addProperty("a", support.owner.uid);
        friendship.addProperty("b", friend.get("uid").getAsInt());
        support.server.store.table("friends").add(friendship);
        // deepCopy leaves the owner's users row unchanged while the copy gains pid and intro,
        // becoming the project's first member.
        JsonObject partner = support.server.store.users.get(support.owner.uid).deepCopy();
        partner.addProperty("pid", pid);
        partner.addProperty("intro", "创始人");
        support.server.store.table("members").add(partner);
        ProjectDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(1);
        ReviseProjectStepOneActivity edit = Robolectric.buildActivity(ReviseProjectStepOneActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The team: a friend picked from the list, with an introduction.
        ((View) edit.findViewById(R.id.TDJSTextView).getParent()).performClick();
        // The controller is kept so the screen can be paused and resumed later, which makes it
        // reload.
        final org.robolectric.android.controller.ActivityController<ProjectReviseMemberActivity> teamScreen =
                Robolectric.buildActivity(ProjectReviseMemberActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        final ProjectReviseMemberActivity team = teamScreen.get();
        final View teamList = team.findViewById(R.id.container);
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(team.getWindow().getDecorView());
            // The owner is already listed as the seeded member.
            return ProjectTestSupport.texts(teamList).contains("周九");
        });
        team.findViewById(R.id.member_add_button).performClick();
        final ListView friends = (ListView) team.findViewById(R.id.friend_list);
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(team.getWindow().getDecorView());
            // The owner has exactly one friend, so the friend list holds one row.
            return friends.getChildCount() == 1;
        });
        friends.getChildAt(0).findViewById(R.id.item_layout).performClick();
        final MemberIntroduceActivity intro = Robolectric.buildActivity(MemberIntroduceActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        // A member being added, not edited, has no delete button.
        assertEquals(View.GONE, intro.findViewById(R.id.member_delete).getVisibility());
        ((EditText) intro.findViewById(R.id.member_intro_edit)).setText("负责产品");
        // After the four-character intro 负责产品 the remaining count reads 96, which puts the limit
        // at 100.
        assertEquals("96", ((TextView) intro.findViewById(R.id.member_remain_count)).getText().toString());
        intro.findViewById(R.id.member_save_layout).performClick();
        ProjectTestSupport.await(() -> intro.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> members = support.server.store.where("members", "pid", pid);
        // Index 0 is the owner's seeded member row, so the new friend is at index 1.
        assertEquals(friend.get("uid").getAsInt(), members.get(1).get("uid").getAsInt());
        assertEquals("负责产品", members.get(1).get("intro").getAsString());
        // Back on the team screen, the new member is listed too.
        teamScreen.pause().resume();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(team.getWindow().getDecorView());
            return ProjectTestSupport.texts(teamList).contains("钱七");
        });
        // The owner is still listed next to the new member.
        assertTrue(ProjectTestSupport.texts(teamList).contains("周九"));

        // The financing history: the rounds so far, and a round added on its editor.
        JsonObject earlier = new JsonObject();
        // This earlier round, at stage 2 for 100 with the organisation 经纬, is inserted before the
        // history list is opened, so the list shows it.
        earlier.addProperty("pid", pid);
        earlier.addProperty("stage", 2);
        earlier.addProperty("amount", "100");
        earlier.add("investorgs", new com.google.gson.JsonParser().parse("[{'id':3,'name':'经纬'}]"));
        support.server.store.insert("histories", "id", earlier);
        ((View) edit.findViewById(R.id.select_icon3).getParent()).performClick();
        // The select_icon3 row starts the history list, which is built from the intent it started.
        final ProjectFinancingHistoryActivity histories = Robolectric.buildActivity(ProjectFinancingHistoryActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(histories.getWindow().getDecorView());
            return ProjectTestSupport.texts(histories.getWindow().getDecorView()).contains("经纬");
        });
        histories.findViewById(R.id.project_list_add_button).performClick();
        final ProjectFinancingHistoryEditActivity round = Robolectric.buildActivity(ProjectFinancingHistoryEditActivity.class,
                shadowOf(histories).getNextStartedActivity()).setup().get();
        // The date is set directly through the listener, as in ProjectEditorsTest, which gives the
        // round's stored date.
        new DateSelectListener(round).onConfirm("2016", "3");
        round.findViewById(R.id.view_add_financing_page_history_type_row).performClick();
        ProjectEditorsTest.pickFirst(round);
        ((EditText) round.findViewById(R.id.view_add_financing_page_history_amount_input)).setText("500");
        // The investor, typed on the organisations screen.
        round.findViewById(R.id.view_add_financing_page_history_remove_row).performClick();
        // The investor row starts the organisations screen, where a typed name is added and menu
        // item 1 confirms it.
        ChooseInvestOrgActivity orgs = Robolectric.buildActivity(ChooseInvestOrgActivity.class,
                shadowOf(round).getNextStartedActivity()).setup().get();
        ((EditText) orgs.findViewById(R.id.invest_org_name_edit)).setText("红杉资本");
        orgs.findViewById(R.id.invest_org_add).performClick();
        shadowOf(orgs).clickMenuItem(1);
        round.findViewById(R.id.view_add_financing_page_history_investor_text).performClick();
        // pickFirst takes the investor wheel's first row, which the later asserts show to be 红杉资本.
        ProjectEditorsTest.pickFirst(round);
        round.findViewById(R.id.view_add_financing_page_history_edit_button).performClick();
        // A complete round saves, and the editor finishes only after that.
        ProjectTestSupport.await(() -> round.isFinishing());
        // Index 1 is the new round; the seeded earlier round sits at index 0.
        JsonObject added = support.server.store.where("histories", "pid", pid).get(1);
        // The amount, typed as text 500, is stored so that it reads as the number 500.
        assertEquals(500, added.get("amount").getAsInt());
        assertEquals("红杉资本", added.getAsJsonArray("investorgs").get(0).getAsJsonObject().get("name").getAsString());
        // The history list refreshes to show the new organisation.
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(histories.getWindow().getDecorView());
            return ProjectTestSupport.texts(histories.getWindow().getDecorView()).contains("红杉资本");
        });
        // The project's detail names the organisation on the round's row.
        final ProjectDetailActivity shown = openDetail();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(shown.getWindow().getDecorView());
            // On the detail, the round's date and the organisation name run together with no
            // separator, so the whole joined string is matched.
            return ProjectTestSupport.texts(shown.getWindow().getDecorView()).contains("2016-03-11红杉资本");
        });
    }
}
