/*
 * Drives the project detail, connect and collect screens under Robolectric against a local server
 * held by ProjectTestSupport. The tests seed the server's store with users, a project, a
 * conversation and messages, open the screens, and then read the store to check what was sent.
 * Each test gets a fresh support in setUp, and tearDown stops its server. Screens load
 * asynchronously, so checks that follow a load or a tap poll with await until the view or store
 * reaches the expected state, and only then assert. The last test skips the server and builds the
 * delivery record and financing views from a hand-made bundle.
 */
package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An investor connects with a project from its detail and sees the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ProjectConnectTest {
    /**
     * Replaced before every test by setUp; tearDown stops the server it holds.
     */
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passes or fails, so the server started in
        // setUp is stopped each time.
        support.server.stop();
    }

    @Test
    public void theProjectConnectionListsTheConversation() throws Exception {
        // The owner is set before project() is called, the order every test in these files
        // follows.
        support.owner = support.user("13800007051", "王创业");
        JsonObject project = support.project("云汇");
        final int pid = project.get("pid").getAsInt();
        UserEntity investor = support.user("13800007052", "李投资");
        // The talk so far: the owner's answer in the investor's conversation about the project.
        JsonObject conversation = new JsonObject();
        conversation.addProperty("pid", pid);
        conversation.addProperty("uid", investor.uid);
        conversation.add("projectinfo", project);
        // insert hands back the stored row with its generated conversationid, and the message and
        // the later store lookups are keyed on that id.
        final int cid = support.server.store.insert("conversations", "conversationid", conversation).get("conversationid").getAsInt();
        JsonObject message = new JsonObject();
        message.addProperty("conversationid", cid);
        message.addProperty("type", 0);
        message.addProperty("content", "欢迎了解云汇");
        // The message's user is the owner's own row from the server's users map, so the reply is
        // attributed to the owner.
        message.add("user", support.server.store.users.get(support.owner.uid));
        message.addProperty("time", "1500000000000");
        support.server.store.insert("messages", "msgid", message);

        final ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.base_info_title);
        // The title changing to the project name shows that the detail's request has been answered
        // and its buttons are bound to loaded data.
        ProjectTestSupport.await(() -> "云汇".equals(title.getText().toString()));
        detail.findViewById(R.id.project_connect_button).performClick();
        // The connect screen may start only after a server call, so the test polls with peek,
        // which leaves the intent in place, and then takes it with get.
        ProjectTestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectConnectActivity.class.getName(), next.getComponent().getClassName());

        // The detail's intent is passed on unchanged, so the connect screen receives exactly the
        // extras the detail put in it.
        ProjectConnectActivity connect = Robolectric.buildActivity(ProjectConnectActivity.class, next).setup().get();
        final View root = connect.getWindow().getDecorView();
        ProjectTestSupport.await(() -> {
            // Layout is forced on each poll so that rows bound after the messages arrive exist in
            // the view tree before its texts are read.
            ProjectTestSupport.layout(root);
            return ProjectTestSupport.texts(root).contains("欢迎了解云汇");
        });

        ((EditText) connect.findViewById(R.id.editText)).setText("想看看商业计划书");
        connect.findViewById(R.id.sendButton).performClick();
        // The conversation should now hold two messages: the seeded owner reply and the one just
        // sent. Waiting on the store first proves the send reached the server before the screen is
        // checked.
        ProjectTestSupport.await(() -> support.server.store.where("messages", "conversationid", cid).size() == 2);
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(root);
            return ProjectTestSupport.texts(root).contains("想看看商业计划书");
        });
        List<JsonObject> messages = support.server.store.where("messages", "conversationid", cid);
        // The test treats where() as returning rows in insert order, so index 1 is the new
        // message, and its user must be the investor.
        assertEquals(investor.uid, messages.get(1).getAsJsonObject("user").get("uid").getAsInt());
    }

    @Test
    public void aProjectCollectedByOneUserIsNotCollectedForAnother() throws Exception {
        support.owner = support.user("13800007053", "王创业");
        int pid = support.project("云汇").get("pid").getAsInt();
        support.user("13800007054", "李投资");
        // A second user collects the project, so the stored collection now includes this pid.
        collected(pid);

        support.user("13800007055", "赵投资");
        // A third user opens a new detail and must still see the uncollected label 收藏, which shows
        // that collecting is kept per user.
        assertEquals("收藏", ((TextView) detail(pid).findViewById(R.id.project_collect_button)).getText().toString());
    }

    @Test
    public void aSecondTapTakesTheProjectOutOfTheCollection() throws Exception {
        support.owner = support.user("13800007056", "王创业");
        int pid = support.project("云汇").get("pid").getAsInt();
        support.user("13800007057", "李投资");
        final TextView collect = collected(pid);
        // collected() left the label at 已收藏, and this second tap must bring back 收藏.
        collect.performClick();
        ProjectTestSupport.await(() -> "收藏".equals(collect.getText().toString()));
    }

    /** The collect button of the project's detail, once a tap has collected it. */
    private static TextView collected(int pid) throws Exception {
        final TextView collect = (TextView) detail(pid).findViewById(R.id.project_collect_button);
        collect.performClick();
        // The label is polled rather than asserted at once, because the collect request is
        // answered asynchronously.
        ProjectTestSupport.await(() -> "已收藏".equals(collect.getText().toString()));
        return collect;
    }

    /**
     * Opens a fresh detail for pid and returns only once the title reads 云汇, so it fits only
     * projects given that name.
     */
    private static ProjectDetailActivity detail(int pid) throws Exception {
        final ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.base_info_title);
        ProjectTestSupport.await(() -> "云汇".equals(title.getText().toString()));
        return detail;
    }

    /** A viewer whose user detail is not loaded sees a project with delivery records as a non-investor. */
    @Test
    public void aProjectWithDeliveriesShowsWithoutTheViewersDetail() throws Exception {
        // The global user detail is cleared first, so both views run with no viewer detail at all.
        com.mibetec.welian.MyApplication.getInstance().setUserDetail(null);
        com.pelroren.entity.ProjectBundle bundle = new com.pelroren.entity.ProjectBundle();
        bundle.project = new com.mibetec.welian.datasource.db.cache.ProjectEntity();
        bundle.project.owner = new UserEntity();
        bundle.project.owner.uid = 5;
        bundle.project.displayType = 2;
        bundle.project.isOpenFinancing = 1;
        bundle.project.equityPercent = 10;
        bundle.project.money = "100";
        bundle.financing = new com.mibetec.welian.datasource.net.bean.resp.FinancingEntity();
        bundle.financing.deliveries = new java.util.ArrayList<>();
        // A single empty delivery record is enough to make the list non-empty.
        bundle.financing.deliveries.add(new com.mibetec.welian.datasource.net.bean.DeliveryRecord());
        // A bare Activity serves only as the Context for the two views.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        com.mibetec.welian.ui.view.project.ProjectDeliveryRecordView records = new com.mibetec.welian.ui.view.project.ProjectDeliveryRecordView(activity);
        records.setData(bundle, null);
        records.updateView();
        // With no viewer detail, the record list stays GONE even though it has a record, as it
        // would for a non-investor.
        assertEquals(View.GONE, records.getVisibility());

        com.mibetec.welian.ui.view.project.ProjectFinancingInfoView financing = new com.mibetec.welian.ui.view.project.ProjectFinancingInfoView(activity);
        financing.setData(bundle, null);
        financing.updateView();
        // The financing view still shows its open layout, matching isOpenFinancing set to 1 in the
        // bundle.
        assertEquals(View.VISIBLE, financing.findViewById(R.id.openLayout).getVisibility());
    }
}
