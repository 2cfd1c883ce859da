/*
 * Drives BPDeliverFeedbackActivity against a local ApiServer that each test seeds with delivery
 * and read rows, then checks the count, rate, read time and feedback list the screen draws. setUp
 * points BaseApplication's static fields at the Robolectric application, starts the server and
 * signs a user up. Tests then seed rows with deliver and read, and open the screen through open,
 * which waits until the first reply has been drawn. tearDown stops the server, so no rows carry
 * over from one test to the next.
 */
package com.mibetec.welian.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.BaseApplication;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** The feedback investors gave on a delivered BP, and sending a feedback from the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPDeliverFeedbackActivityTest {
    /**
     * Created fresh in every setUp and stopped in tearDown, so each test starts with empty tables.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        server = ServerTestSupport.start();
        ServerTestSupport.signUp(server, "13800000031");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Stores one delivery of BP bpid to the investor uid. The rate is checked against these rows:
     * two deliveries and one feedback give the 50% asserted below.
     */
    private void deliver(int bpid, int investor) {
        JsonObject row = new JsonObject();
        row.addProperty("bpid", bpid);
        row.addProperty("investoruid", investor);
        server.store.insert("deliveries", "id", row);
    }

    /**
     * Stores one view of BP bpid with a read time of ms milliseconds; the other fields hold fixed
     * values. Whether such a row exists decides whether the screen shows the read time or the
     * empty note.
     */
    private void read(int bpid, long ms) {
        JsonObject row = new JsonObject();
        row.addProperty("pid", 1);
        row.addProperty("bpid", bpid);
        row.addProperty("uid", 2);
        row.addProperty("day", 0);
        row.addProperty("cityid", 1);
        row.addProperty("cityname", "杭州");
        row.addProperty("readtime", ms);
        server.store.insert("bpviews", "id", row);
    }

    /**
     * Runs queued main-looper work every 5 ms until done is true or 10 seconds pass, so replies
     * posted to the main thread get handled while the test waits. It then checks once more, so a
     * timeout fails with "timed out" instead of letting the test go on.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Passes bpid as relationId with type 1 and runs the full lifecycle. It then waits for the
     * count text to be non-empty, which it takes as the sign that the first reply has been shown.
     */
    private BPDeliverFeedbackActivity open(int bpid) throws Exception {
        final BPDeliverFeedbackActivity activity = Robolectric.buildActivity(BPDeliverFeedbackActivity.class,
                new Intent().putExtra("relationId", bpid).putExtra("type", 1)).setup().get();
        until(() -> text(activity, R.id.bp_feedback_count).length() > 0);
        return activity;
    }

    private static String text(BPDeliverFeedbackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sendingFeedbackShowsItOnTheScreen() throws Exception {
        // Rows are stored before the screen opens, so the first load already sees two deliveries
        // and one read of 75000 ms.
        deliver(5, 100);
        deliver(5, 101);
        read(5, 75000);
        final BPDeliverFeedbackActivity activity = open(5);
        assertEquals("0位投资人已反馈", text(activity, R.id.bp_feedback_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bp_feedback_read_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bp_feedback_items).getVisibility());

        ((EditText) activity.findViewById(R.id.bp_feedback_input)).setText("团队很强");
        // Sending is asynchronous, so the test waits for the count text to start with 1 before
        // checking anything else.
        activity.findViewById(R.id.bp_feedback_send).performClick();
        until(() -> text(activity, R.id.bp_feedback_count).startsWith("1"));

        // One feedback out of two deliveries gives the 50% rate. After the send the list becomes
        // visible, the sent text is shown, and the input is cleared.
        assertEquals("1位投资人已反馈", text(activity, R.id.bp_feedback_count));
        assertEquals("反馈率 50%", text(activity, R.id.bp_feedback_rate));
        assertEquals("团队很强", text(activity, R.id.bp_feedback_text));
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.bp_feedback_items);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("反馈（2）", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("", text(activity, R.id.bp_feedback_input));
        assertEquals("反馈已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        BPDeliverFeedbackActivity activity = open(6);
        // Clicks send with nothing typed and idles the looper once so the warning toast is posted.
        // The empty bpfeedbacks table proves no request was stored.
        activity.findViewById(R.id.bp_feedback_send).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("请先填写反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("bpfeedbacks").size());
    }

    @Test
    public void noReadTimeAndNoScoreShowsTheEmptyNote() throws Exception {
        // BP 7 has no deliveries, views or feedback, so the empty note shows and the rate still
        // reads 0% with zero deliveries.
        BPDeliverFeedbackActivity activity = open(7);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bp_feedback_empty).getVisibility());
        assertEquals("反馈率 0%", text(activity, R.id.bp_feedback_rate));
    }
}
