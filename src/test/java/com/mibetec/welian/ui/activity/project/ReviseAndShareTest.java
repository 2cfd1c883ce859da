package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.project.editor.ReviseOrWriteActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The owner revises a project from its detail and sets how its link is shared. */
@RunWith(RobolectricTestRunner.class)
public class ReviseAndShareTest {
    private ProjectTestSupport support;
    private int pid;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007021", "周九");
        JsonObject project = support.project("云汇");
        project.addProperty("scale", 2);
        project.addProperty("logo", "http://img/logo.png");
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
        ProjectTestSupport.await(() -> "云汇".equals(title.getText().toString()));
        return detail;
    }

    /** Types the text on the revise screen the activity started, and saves it. */
    private static void revise(Activity from, String text) {
        Intent next = shadowOf(from).getNextStartedActivity();
        ReviseOrWriteActivity revise = Robolectric.buildActivity(ReviseOrWriteActivity.class, next).setup().get();
        ((EditText) revise.findViewById(R.id.revise_content_edit)).setText(text);
        shadowOf(revise).clickMenuItem(1);
        assertTrue(revise.isFinishing());
    }

    @Test
    public void revisingTheNameSavesTheProject() throws Exception {
        ProjectDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(1);
        final ReviseProjectStepOneActivity edit = Robolectric.buildActivity(ReviseProjectStepOneActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("云汇", ((TextView) edit.findViewById(R.id.SPMCTextView)).getText().toString());

        ((android.view.View) edit.findViewById(R.id.SPMCTextView).getParent()).performClick();
        revise(edit, "云汇天使");
        shadowOf(edit).clickMenuItem(1);
        ProjectTestSupport.await(() -> "云汇天使".equals(support.server.store.find("projects", "pid", pid).get("name").getAsString()));
        assertEquals("帮创业者找到投资人", support.server.store.find("projects", "pid", pid).get("contactinfo").getAsString());
    }

    @Test
    public void sharePermissionsAreCheckedThenSaved() throws Exception {
        ProjectDetailActivity detail = openDetail();
        shadowOf(detail).clickMenuItem(3);
        final ProjectCreateSharePermissionActivity share = Robolectric.buildActivity(ProjectCreateSharePermissionActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("云汇", ((TextView) share.findViewById(R.id.visibility_text)).getText().toString());

        // A link open until a deadline needs the deadline.
        share.findViewById(R.id.edit_indicator).performClick();
        share.findViewById(R.id.extra_layout).performClick();
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.edit_indicator).performClick();

        // A password must be set, of 4 digits.
        share.findViewById(R.id.remove_indicator).performClick();
        share.findViewById(R.id.extra_layout).performClick();
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.remove_layout).performClick();
        ReviseOrWriteActivity password = Robolectric.buildActivity(ReviseOrWriteActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        EditText input = (EditText) password.findViewById(R.id.revise_content_edit);
        input.setText("12a4");
        shadowOf(password).clickMenuItem(1);
        assertEquals("对不起,密码只能为数字", ShadowToast.getTextOfLatestToast());
        input.setText("123");
        shadowOf(password).clickMenuItem(1);
        assertEquals("密码为4位数字", ShadowToast.getTextOfLatestToast());
        input.setText("1234");
        shadowOf(password).clickMenuItem(1);
        assertTrue(password.isFinishing());

        share.findViewById(R.id.visibility_layout).performClick();
        revise(share, "云汇的商业计划书");
        share.findViewById(R.id.extra_layout).performClick();
        ProjectTestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> shares = support.server.store.where("shares", "pid", pid);
        assertEquals(1, shares.size());
        assertEquals("云汇的商业计划书", shares.get(0).get("title").getAsString());
        assertEquals(1, shares.get(0).get("passwordtype").getAsInt());
        assertEquals("1234", shares.get(0).get("password").getAsString());
        assertEquals(0, shares.get(0).get("visibilitytype").getAsInt());
    }
}
