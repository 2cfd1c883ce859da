/*
 * Drives the owner's BP screens under Robolectric against the in-process ApiServer that
 * ProjectTestSupport starts. setUp logs in an owner, creates one project and seeds two BP rows for
 * it in the server store. Each test builds a screen from an Intent, polls with
 * ProjectTestSupport.await until the network answers are shown, and then checks both the visible
 * text and the store's rows. Robolectric never launches a screen that another screen starts, so
 * the test takes the started Intent from the shadow and builds that activity by hand. tearDown
 * stops the server, and the next setUp starts a new one.
 */
package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.ui.activity.project.editor.ReviseOrWriteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The owner's BPs of a project: listed, uploaded, one shared, the share in the history; a BP's detail. */
@RunWith(RobolectricTestRunner.class)
public class BPListAndShareTest {
    /**
     * Made anew by each setUp; holds the server and the logged-in owner.
     */
    private ProjectTestSupport support;
    /**
     * The seeded project's id, used both in Intents and to filter store rows.
     */
    private int pid;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        // The owner must be set before project(), which reads owner.uid; signing up also makes
        // this user the logged-in one.
        support.owner = support.user("13800007031", "吴十");
        pid = support.project("云汇").get("pid").getAsInt();
        // The two BPs are inserted in this order, so the second name is the newer BP; the sharing
        // test expects it on the first row.
        for (String name : new String[]{"云汇BP初稿", "云汇BP终稿"}) {
            JsonObject bp = new JsonObject();
            bp.addProperty("pid", pid);
            bp.addProperty("name", name);
            support.server.store.insert("bps", "bpid", bp);
        }
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next setUp starts its own.
        support.server.stop();
    }

    /**
     * Every BP list screen here uses the id recycler_view.
     */
    private static RecyclerView listOf(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    @Test
    public void sharingOneOfMyBPsPutsItInTheShareHistory() throws Exception {
        // An empty BPEntity goes in the bpEntity extra; projectId selects whose BPs are asked for.
        final MyBPListActivity list = Robolectric.buildActivity(MyBPListActivity.class,
                new Intent().putExtra("projectId", pid).putExtra("bpEntity", new BPEntity())).setup().get();
        final View root = list.getWindow().getDecorView();
        // The layout runs on every poll, since a RecyclerView only makes its rows when it is laid
        // out; once the second name shows, the first can be checked at once.
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(root);
            return ProjectTestSupport.texts(root).contains("云汇BP终稿");
        });
        assertTrue(ProjectTestSupport.texts(root).contains("云汇BP初稿"));

        // The newest BP comes first; its options offer sharing.
        listOf(root).getChildAt(0).performClick();
        // Once the options dialog is added, position 1 of its list is clicked with a null view and
        // id 1; the test expects this to start the share settings screen, picked up next.
        ProjectTestSupport.await(() -> ProjectTestSupport.dialogOf(list) != null);
        ((AlertDialog) ((DialogFragment) ProjectTestSupport.dialogOf(list)).getDialog()).getListView().performItemClick(null, 1, 1);
        ProjectTestSupport.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        final ProjectCreateSharePermissionActivity share = Robolectric.buildActivity(ProjectCreateSharePermissionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Saving before any title is set is refused with a toast.
        share.findViewById(R.id.extra_layout).performClick();
        assertEquals("请输入链接标题", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.visibility_layout).performClick();
        // visibility_layout started the title editor; menu item 1 on it saves the typed title back
        // to the share screen.
        ReviseOrWriteActivity title = Robolectric.buildActivity(ReviseOrWriteActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        ((EditText) title.findViewById(R.id.revise_content_edit)).setText("云汇终稿");
        shadowOf(title).clickMenuItem(1);
        share.findViewById(R.id.extra_layout).performClick();
        // The server's answer comes asynchronously, so the success toast is polled for.
        ProjectTestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> shares = support.server.store.where("shares", "pid", pid);
        assertEquals(1, shares.size());
        assertEquals("云汇终稿", shares.get(0).get("title").getAsString());
        // Index 1 is the second seeded BP, the one on the clicked first row; the share must point
        // at it.
        int bpId = support.server.store.where("bps", "pid", pid).get(1).get("bpid").getAsInt();
        assertEquals(bpId, shares.get(0).get("bpid").getAsInt());

        // The history screen needs only projectId; the share's title showing there proves the
        // saved share reached it.
        MyBPShareHistoryListActivity history = Robolectric.buildActivity(MyBPShareHistoryListActivity.class,
                new Intent().putExtra("projectId", pid)).setup().get();
        final View historyRoot = history.getWindow().getDecorView();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(historyRoot);
            return ProjectTestSupport.texts(historyRoot).contains("云汇终稿");
        });
    }

    @Test
    public void aBPUploadedFromTheComputerJoinsTheOpenList() throws Exception {
        final MyBPListActivity list = Robolectric.buildActivity(MyBPListActivity.class,
                new Intent().putExtra("projectId", pid).putExtra("bpEntity", new BPEntity())).setup().get();
        final RecyclerView rows = listOf(list.getWindow().getDecorView());
        // Rows of BPs, without the load-more footer.
        ProjectTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() - 1 == 2);
        // By now the list holds the two seeded BPs; the add button starts the upload tip screen.
        list.findViewById(R.id.my_bp_add).performClick();
        // Building the upload tip screen makes a new BP row on the server; the open list is
        // expected to reach three rows without being rebuilt.
        Robolectric.buildActivity(MyBPUploadByPCTipActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ProjectTestSupport.await(() -> rows.getAdapter().getItemCount() - 1 == 3);
        // Its row shows when it was made as a date.
        ProjectTestSupport.layout(list.getWindow().getDecorView());
        String shown = ProjectTestSupport.texts(list.getWindow().getDecorView());
        // (?s) lets . cross the newline that texts() puts after every text, so the stamp may sit
        // on any line; the pattern is yyyy-MM-dd HH:mm:ss.
        assertTrue(shown, shown.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*"));
    }

    @Test
    public void theBPDetailOfAProjectShowsItsFinancingPart() throws Exception {
        // A progress row of the project, seeded before the detail opens; BPDetailActivity takes
        // the project id from the pId extra, spelled unlike the pid extra of
        // ProjectDetailActivity.
        JsonObject progress = new JsonObject();
        progress.addProperty("pid", pid);
        progress.addProperty("date", "2016-03");
        progress.addProperty("title", "上线内测");
        support.server.store.insert("progresses", "id", progress);
        // As the recommended projects open it.
        BPDetailActivity detail = Robolectric.buildActivity(BPDetailActivity.class, new Intent().putExtra("pId", pid)).setup().get();
        final View root = detail.getWindow().getDecorView();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(root);
            return ProjectTestSupport.texts(root).contains("上线内测");
        });
    }

    @Test
    public void aChangedProjectShowsItsLabelsOnceAndItsContactCardWithoutAUserStaysOpen() throws Exception {
        JsonObject stored = support.server.store.where("projects", "pid", pid).get(0);
        // Two tags under feedbacktags and a contact with only a title and no user are put on the
        // project's stored JSON before the detail loads.
        com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
        for (String name : new String[]{"硬件", "种子轮"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", name);
            tags.add(tag);
        }
        stored.add("feedbacktags", tags);
        JsonObject contact = new JsonObject();
        contact.addProperty("title", "联系人");
        stored.add("contact", contact);
        final BPDetailActivity detail = Robolectric.buildActivity(BPDetailActivity.class, new Intent().putExtra("pId", pid)).setup().get();
        final android.view.ViewGroup labels = (android.view.ViewGroup) detail.findViewById(R.id.labelsContainer);
        // The first binding shows one label view per tag.
        ProjectTestSupport.await(() -> labels.getChildCount() == 2);
        // A revise page reports the changed project, and the page is bound again.
        de.greenrobot.event.EventBus.getDefault().post(new com.pelroren.entity.eventbus.ProjectChangedEventBusEntity(
                new com.google.gson.Gson().fromJson(stored, com.mibetec.welian.datasource.db.cache.ProjectEntity.class), null));
        // After the event rebinds the page from the same JSON, there are still two labels, not
        // four.
        assertEquals(2, labels.getChildCount());
        // Clicking the card of a contact that has no user is expected to leave the detail open.
        detail.findViewById(R.id.contactCard).performClick();
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void myBPsComeAPageOfTwentyAtATime() throws Exception {
        // Twenty-three more BPs make 25 for the project, more than one page of 20.
        for (int i = 0; i < 23; i++) {
            JsonObject bp = new JsonObject();
            bp.addProperty("pid", pid);
            bp.addProperty("name", "附件" + i);
            support.server.store.insert("bps", "bpid", bp);
        }
        MyBPListActivity list = Robolectric.buildActivity(MyBPListActivity.class,
                new Intent().putExtra("projectId", pid).putExtra("bpEntity", new BPEntity())).setup().get();
        final View root = list.getWindow().getDecorView();
        final RecyclerView rows = listOf(root);
        // Rows of BPs, without the load-more footer.
        ProjectTestSupport.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() - 1 == 20);
        // calls() lists the paths the server was asked for, in order; the first page must come
        // from /bp/list.
        List<String> asked = support.server.calls();
        assertEquals("/bp/list", asked.get(asked.size() - 1));
        ProjectTestSupport.layout(root);
        // The last inserted BP is on the first page, so the newest BPs come first.
        assertTrue(ProjectTestSupport.texts(root).contains("附件22"));
        // reaching the end of the list asks for the second page and adds its rows
        rows.scrollBy(0, 100000);
        ProjectTestSupport.await(() -> rows.getAdapter().getItemCount() - 1 > 20);
        assertEquals(2, Collections.frequency(support.server.calls(), "/bp/list"));
    }
}
