/*
 * Drives the project search and comment screens under Robolectric against the API server that
 * ProjectTestSupport runs. Each test's projects are seeded into that server's store, and the store
 * is read back to check what each screen sent. Every test gets a fresh support object with a newly
 * registered owner, and its server is stopped afterwards. Because answers come back on other
 * threads, screens are checked through ProjectTestSupport.await conditions that lay the window out
 * and read its visible texts. The send and deleteFirstRow helpers hold the gestures that both
 * comment tests share.
 */
package com.mibetec.welian.ui.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.WebDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Finding projects by a word and opening one, and commenting on one. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndCommentTest {
    /**
     * Rebuilt before every test; setUp sets its owner field to a newly registered user before any
     * project is made.
     */
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007041", "郑一");
    }

    @After
    public void tearDown() {
        // Stops this test's server so each test works against its own.
        support.server.stop();
    }

    @Test
    public void searchingAWordShowsTheMatchingProjects() throws Exception {
        support.project("云汇");
        support.project("星河");
        // Only the id of the last project made is kept. The click below goes to the first row, and
        // that row's page must end in this id, so the list has to show the newest match first.
        int newest = support.project("云链").get("pid").getAsInt();
        ProjectSearchActivity search = Robolectric.buildActivity(ProjectSearchActivity.class,
                new Intent().putExtra("keyword", "云")).setup().get();
        final View root = search.getWindow().getDecorView();
        // Layout is re-run inside each check so that rows bound after the search answer arrives
        // are counted among the texts read.
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(root);
            String shown = ProjectTestSupport.texts(root);
            return shown.contains("云汇") && shown.contains("云链");
        });
        // This is checked only after both matches appear, so a project without the word is known
        // to be filtered out rather than not yet loaded.
        assertFalse(ProjectTestSupport.texts(root).contains("星河"));

        // A found project opens as its page.
        ((android.support.v7.widget.RecyclerView) root.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Returns the intent the row click recorded. A found row opens a web page whose url ends
        // in /project/ followed by the project id.
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/project/" + newest));
    }

    @Test
    public void aCommentIsSavedAndShownInTheList() throws Exception {
        final int pid = support.project("云汇").get("pid").getAsInt();
        ProjectCommentListActivity comments = send(pid, "团队很强，看好");
        // send already waited until exactly one comment row exists for this pid, so get(0) is the
        // one just written.
        List<JsonObject> saved = support.server.store.where("comments", "pid", pid);
        assertEquals("团队很强，看好", saved.get(0).get("content").getAsString());

        final View root = comments.getWindow().getDecorView();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(root);
            return ProjectTestSupport.texts(root).contains("团队很强，看好");
        });

        // Its writer deletes it from the list opened again (the row, 删除, 确定); the detail then counts no comment.
        final ProjectCommentListActivity again = Robolectric.buildActivity(ProjectCommentListActivity.class,
                new Intent().putExtra("projectId", pid).putExtra("commentCount", 1)).setup().get();
        final View list = again.getWindow().getDecorView();
        ProjectTestSupport.await(() -> {
            ProjectTestSupport.layout(list);
            return ProjectTestSupport.texts(list).contains("团队很强，看好");
        });
        deleteFirstRow(again);
        // Deletion is judged by the store and not by the screen; the wait ends once no comment row
        // for the pid remains.
        ProjectTestSupport.await(() -> support.server.store.where("comments", "pid", pid).isEmpty());
        final ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, new Intent().putExtra("pid", pid)).setup().get();
        ProjectTestSupport.await(() -> "云汇".equals(((TextView) detail.findViewById(R.id.base_info_title)).getText().toString()));
        detail.findViewById(R.id.project_comment_button).performClick();
        // The comment button passes the detail's comment count on to the screen it starts. The -1
        // default makes a missing extra fail the assertion instead of passing as 0.
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra("commentCount", -1));
    }

    @Test
    public void aCommentJustSentCanBeDeletedAtOnce() throws Exception {
        final int pid = support.project("医联体平台").get("pid").getAsInt();
        ProjectCommentListActivity comments = send(pid, "再补充一句");
        // Runs what is queued on the main looper and then lays the list out, so the new row exists
        // as child 0 before deleteFirstRow clicks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ProjectTestSupport.layout(comments.getWindow().getDecorView());

        // The row shown before the list is reopened carries the saved comment's id.
        deleteFirstRow(comments);
        // Passes only if the delete reached the server with the id that was returned when the
        // comment was saved.
        ProjectTestSupport.await(() -> support.server.store.where("comments", "pid", pid).isEmpty());
    }

    /** Opens the project's comments, sends the text and waits until the stand-in holds it. */
    private ProjectCommentListActivity send(final int pid, String text) throws Exception {
        // A commentCount of 0 matches a project that has no comments yet.
        ProjectCommentListActivity comments = Robolectric.buildActivity(ProjectCommentListActivity.class,
                new Intent().putExtra("projectId", pid).putExtra("commentCount", 0)).setup().get();
        ((EditText) comments.findViewById(R.id.edt_mainboard_inputbar_extra_text)).setText(text);
        comments.findViewById(R.id.tv_mainboard_inputbar_extra_send).performClick();
        // Waits for exactly one stored comment, so the helper never returns while the send is
        // still in flight.
        ProjectTestSupport.await(() -> support.server.store.where("comments", "pid", pid).size() == 1);
        return comments;
    }

    /** Deletes the list's first comment as its writer does: the row, 删除, 确定. */
    private static void deleteFirstRow(ProjectCommentListActivity list) {
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Idling lets the dialog fragment committed by the previous click attach; without it
        // findFragmentByTag would return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ItemsDialog")).getDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ConfirmAlertDialog")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
