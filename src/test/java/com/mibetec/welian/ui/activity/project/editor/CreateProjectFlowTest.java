/*
 * Fills in the project create screen field by field, through the child screens and list dialogs it
 * starts, and then checks the saved project in the server store and on the my-projects and detail
 * screens. Each child screen is built from the exact intent the create screen started, and its
 * result is checked back on the create screen. createImageFile acts as the step check: each call
 * either toasts the first part still missing or goes on to save. The second test skips the child
 * screens and posts revise events straight on the EventBus, which the create screen takes as field
 * values.
 */
package com.mibetec.welian.ui.activity.project.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.me.ChooseProjectFieldActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.mibetec.welian.ui.activity.project.ProjectTestSupport;
import com.pelroren.entity.eventbus.RevisePrivateInfoEventBusEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** A project made step by step on the create screen, then found under my projects. */
@RunWith(RobolectricTestRunner.class)

public class CreateProjectFlowTest {
    /**
     * Rebuilt before every test, with a newly registered owner set in setUp.
     */
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007011", "孙八");
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    /** Taps the row holding the view and returns the screen it starts. */
    private static Intent tapRow(Activity activity, int viewId) {
        ((View) activity.findViewById(viewId).getParent()).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void reviseText(CreateProjectStepOneActivity create, int rowViewId, String text) throws Exception {
        // Built from the very intent the row started, so the revise screen gets whatever extras
        // the create screen passed.
        ReviseOrWriteActivity revise = Robolectric.buildActivity(ReviseOrWriteActivity.class, tapRow(create, rowViewId)).setup().get();
        ((EditText) revise.findViewById(R.id.revise_content_edit)).setText(text);
        // clickMenuItem takes a menu item id; after item 1 is pressed, the revise screen must be
        // finishing.
        shadowOf(revise).clickMenuItem(1);
        assertTrue(revise.isFinishing());
    }

    /** Picks a row of the list dialog the screen shows now. */
    private static void pick(CreateProjectStepOneActivity create, int position) throws Exception {
        // The dialog is shown through a fragment after the click, so it is waited for rather than
        // read at once; dialogOf is null while none is open.
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(create) != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) ProjectTestSupport.dialogOf(create)).getDialog();
        // With a null view, the position is passed as both the position and the row id.
        dialog.getListView().performItemClick(null, position, position);
        // Waiting for the dialog to close makes sure the choice was applied before the next row is
        // tapped.
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(create) == null);
    }

    @Test
    public void creatingAProjectInStepsShowsItUnderMyProjectsAndItsDetail() throws Exception {
        final CreateProjectStepOneActivity create = Robolectric.buildActivity(CreateProjectStepOneActivity.class).setup().get();
        // Called before any field is set, the check stops at the name and shows a toast instead of
        // saving.
        create.createImageFile();
        assertEquals("项目名称不能为空", ShadowToast.getTextOfLatestToast());

        reviseText(create, R.id.SPMCTextView, "云汇");
        reviseText(create, R.id.YJFZTextView, "让融资触手可及");
        // The title row shows what the revise screen saved.
        assertEquals("云汇", ((TextView) create.findViewById(R.id.SPMCTextView)).getText().toString());

        // The logo, picked in the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((View) create.findViewById(R.id.SPLogoImageView).getParent()).performClick();
        // Item 0 of the logo dialog leads to the image selector, whose start is read right after.
        pick(create, 0);
        Intent selector = shadowOf(create).getNextStartedActivity();
        // A small file is written to the cache dir so that the returned path names a real file;
        // its three bytes are not an image.
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        FileOutputStream out = new FileOutputStream(logo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(logo.getPath());
        // Delivers the selector's answer to the create screen as an activity result, with the
        // picked paths under select_result.
        shadowOf(create).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        // The stage, from its list; the city, from the city screen.
        ((View) create.findViewById(R.id.XMJDTextView).getParent()).performClick();
        // Position 1 of the stage list is expected to show 产品开发中.
        pick(create, 1);
        assertEquals("产品开发中", ((TextView) create.findViewById(R.id.XMJDTextView)).getText().toString());
        final ChooseCityByFirstLetterActivity city = Robolectric.buildActivity(ChooseCityByFirstLetterActivity.class,
                tapRow(create, R.id.SZDQTextView)).setup().get();
        final ListView cities = (ListView) city.findViewById(R.id.city_list);
        // The city list fills in later; waiting until it has more than one row means position 1
        // can be clicked.
        ProjectTestSupport.await(() -> cities.getAdapter().getCount() > 1);
        cities.performItemClick(null, 1, 1);
        assertTrue(city.isFinishing());
        // Picking a city finishes the city screen, and the choice already shows on the create
        // screen.
        assertEquals("北京", ((TextView) create.findViewById(R.id.SZDQTextView)).getText().toString());

        // The field, 互联网 › 企业服务, on the field screen: only the one picked is kept.
        ChooseProjectFieldActivity fields = Robolectric.buildActivity(ChooseProjectFieldActivity.class,
                tapRow(create, R.id.SSLYTextView)).setup().get();
        final ListView subFields = (ListView) fields.findViewById(R.id.list_second);
        // The second-level list must hold exactly two sub-fields. getView then builds row 1
        // directly, without laying the list out, and that row is clicked.
        ProjectTestSupport.await(() -> subFields.getAdapter() != null && subFields.getAdapter().getCount() == 2);
        subFields.getAdapter().getView(1, null, subFields).performClick();
        assertTrue(fields.isFinishing());

        // With name, intro, logo, stage, city and field all set, the check now stops at the
        // description, which is typed into SPMC next.
        create.createImageFile();
        assertEquals("项目描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.SPMC)).setText("帮创业者找到投资人");
        shadowOf(create).clickMenuItem(1);
        // Menu item 1 saves. The screen finishes only once the save has gone through, hence the
        // wait before the toast is read.
        ProjectTestSupport.await(() -> create.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        List<JsonObject> projects = support.server.store.table("projects");
        assertEquals(1, projects.size());
        JsonObject saved = projects.get(0);
        assertEquals("让融资触手可及", saved.get("intro").getAsString());
        assertEquals(2, saved.get("scale").getAsInt());
        assertEquals(131, saved.getAsJsonObject("city").get("cityid").getAsInt());
        // Only the one sub-field picked is sent, as a one-element industries array.
        assertEquals(1, saved.getAsJsonArray("industries").size());
        assertEquals(12, saved.getAsJsonArray("industries").get(0).getAsJsonObject().get("id").getAsInt());

        final ProjectMyCreatedActivity mine = Robolectric.buildActivity(ProjectMyCreatedActivity.class).setup().get();
        final LinearLayout list = (LinearLayout) mine.findViewById(R.id.project_list_layout);
        ProjectTestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("云汇", ((TextView) list.getChildAt(0).findViewById(R.id.tv_project_name)).getText().toString());
        // The amount text stays empty for a project that set none.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_designate_amount)).getText().toString());
        list.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Built from the intent the list row started, so the detail loads by whatever id the list
        // passed.
        final ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, detailIntent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.base_info_title);
        ProjectTestSupport.await(() -> "云汇".equals(title.getText().toString()));
        // The tag joins the chosen sub-field and the city with " · ".
        assertEquals("企业服务 · 北京", ((TextView) detail.findViewById(R.id.base_info_tag)).getText().toString());
        String created = ((TextView) detail.findViewById(R.id.base_info_time)).getText().toString();
        // The creation time is matched by its shape only, since the actual time differs on every
        // run.
        assertTrue(created, created.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(ProjectTestSupport.texts(detail.getWindow().getDecorView()).contains("帮创业者找到投资人"));
    }

    private static void revised(RevisePrivateInfoEventBusEntity.ReviseType type, String value) {
        // Posts on the default EventBus the same event type the create screen takes as a revised
        // field value.
        EventBus.getDefault().post(new RevisePrivateInfoEventBusEntity(type, value));
    }

    @Test
    public void theStepChecksStopAtTheFirstPartMissing() throws Exception {
        CreateProjectStepOneActivity create = Robolectric.buildActivity(CreateProjectStepOneActivity.class).setup().get();
        // The name is 21 characters, one over the 20 allowed.
        revised(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectName, "一二三四五六七八九十一二三四五六七八九十一");
        create.createImageFile();
        assertEquals("项目名称不能超过20字", ShadowToast.getTextOfLatestToast());
        revised(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectName, "云汇");
        create.createImageFile();
        assertEquals("一句话介绍不能为空", ShadowToast.getTextOfLatestToast());
        revised(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectIntroduction, "让融资触手可及");
        // The website given is 33 characters, over the 30 allowed.
        revised(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectWebsite, "http://www.example.com/abcdefghij");
        create.createImageFile();
        assertEquals("项目网址不能超过30字", ShadowToast.getTextOfLatestToast());
        // An empty website passes, so the check moves on and stops at the logo.
        revised(RevisePrivateInfoEventBusEntity.ReviseType.ReviseProjectWebsite, "");
        create.createImageFile();
        assertEquals("项目logo不能为空", ShadowToast.getTextOfLatestToast());
        // None of these stopped checks reached the save endpoint.
        assertTrue(support.server.calls().indexOf("/project/save") < 0);
    }
}
