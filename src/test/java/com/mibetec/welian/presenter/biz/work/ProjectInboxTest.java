/*
 * Drives the investor's project inbox end to end against a local ApiServer. setUp logs in one user
 * and publishes two project fields under the datatypes config. deliver seeds delivery rows
 * addressed to that user's uid. The first test reads the inbox fragment, pushes a stage and a
 * field choice through the screening activity, and checks the narrowed list and the reset.
 * findText walks view trees so screening rows can be clicked by their visible label. Each test
 * starts its own server in setUp and stops it in tearDown, so seeded rows never carry over from
 * one test to the next.
 */
package com.mibetec.welian.presenter.biz.work;

import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.login;
import static com.mibetec.welian.ui.fragment.feed.FeedWorkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListActivity;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListFragment;
import com.mibetec.welian.ui.activity.chat.ScreenConditionInProjectInboxActivity;
import com.mibetec.welian.datasource.net.bean.resp.ScreenCondition;
import com.pelroren.entity.eventbus.InvestorFeedbackEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import apiserver.ApiServer;

/** The investor's project inbox: the delivered projects, narrowed by field and stage on the screening screen. */
@RunWith(RobolectricTestRunner.class)
public class ProjectInboxTest {
    private ApiServer server;
    private UserEntity me;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.start();
        // me is kept because deliver writes this uid as investoruid on every delivery it inserts.
        me = login(server, "13800000301", "王投资");
        // Fields 11 and 12 are the ids deliver puts in a project's industries array. The field
        // picker lists these entries, and the later pick of row 0 leaves only field-11 projects,
        // so row 0 is the entry with id 11.
        server.store.configs.put("datatypes", JsonParser.parseString(
                "{\"projectfields\":[{\"id\":11,\"name\":\"医疗\"},{\"id\":12,\"name\":\"教育\"}]}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each project carries one industry object holding only an id, plus a numeric stage and its
     * display name. The display name is the text the screening screen shows as a stage option,
     * which is how the test finds and clicks "A轮".
     */
    private void deliver(int pid, String name, int field, int stage, String stageName) {
        JsonObject project = new JsonObject();
        project.addProperty("pid", pid);
        project.addProperty("name", name);
        JsonArray industries = new JsonArray();
        JsonObject industry = new JsonObject();
        industry.addProperty("id", field);
        industries.add(industry);
        project.add("industries", industries);
        project.addProperty("stage", stage);
        project.addProperty("stagename", stageName);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("investoruid", me.uid);
        delivery.add("project", project);
        server.store.insert("deliveries", "id", delivery);
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text equals the string exactly, or null when nothing
     * matches. Callers call performClick on the result directly, so a missing label ends in a
     * NullPointerException.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theInboxListsDeliveredProjectsAndScreeningNarrowsIt() throws Exception {
        // Two projects are in field 11 and one is in field 12, and two are at stage 2. Filtering
        // by field 11 and stage 2 therefore leaves only pid 3.
        deliver(1, "康复机器人", 11, 1, "天使轮");
        deliver(2, "少儿编程", 12, 2, "A轮");
        deliver(3, "智能问诊", 11, 2, "A轮");

        ProjectInboxListActivity host = Robolectric.buildActivity(ProjectInboxListActivity.class).setup().get();
        final ProjectInboxListFragment list = (ProjectInboxListFragment) host.getSupportFragmentManager().findFragmentByTag("fragment");
        waitFor(() -> list.getBodyCount() == 3);
        // Item 0 is pid 3, the last project delivered, not the first.
        assertEquals("智能问诊", list.getItem(0).project.name);

        // The filter asks for the conditions and opens the screening screen with them.
        list.getView().findViewById(R.id.filterTextView).performClick();
        // The filter click starts the screening activity only after the conditions are fetched, so
        // the test polls for a started intent before taking it.
        waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ScreenConditionInProjectInboxActivity.class.getName(), opened.getComponent().getClassName());

        // The activity is built from the captured intent, so it gets the same extras the inbox
        // sent. visible() attaches its window so clicks reach the views.
        final ScreenConditionInProjectInboxActivity screen = Robolectric.buildActivity(
                ScreenConditionInProjectInboxActivity.class, opened).setup().visible().get();
        // Idling runs the fragment work posted during setup, so fragment 0 and its view exist
        // before they are read.
        ShadowLooper.idleMainLooper();
        View conditions = screen.getSupportFragmentManager().getFragments().get(0).getView();
        // Stage: one of the stages of the delivered projects.
        findText(conditions, "A轮").performClick();
        // Field: its row opens the field list; the pick comes back to the conditions.
        ((View) findText(conditions, "领域").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Fragment 1 holds the pickers, and its child field list fills in asynchronously. The wait
        // therefore also requires the list's adapter before clicking. The one-cell array lets the
        // lambda hand back the fragment it found.
        Fragment pickers = screen.getSupportFragmentManager().getFragments().get(1);
        final Fragment[] fieldList = new Fragment[1];
        waitFor(() -> !pickers.getChildFragmentManager().getFragments().isEmpty()
                && (fieldList[0] = pickers.getChildFragmentManager().getFragments().get(0)).getView() != null
                && ((ListView) fieldList[0].getView().findViewById(R.id.screen_option_list)).getAdapter() != null);
        ListView fields = (ListView) fieldList[0].getView().findViewById(R.id.screen_option_list);
        // Picking row 0 chooses field 11. The assertion after the idle checks that the pager has
        // moved back to page 0, the conditions page that holds the confirm button.
        fields.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.screen_condition_pager)).getCurrentItem());
        conditions.findViewById(R.id.confirmButton).performClick();

        // Only the medical project at round A is left.
        waitFor(() -> list.getBodyCount() == 1);
        assertEquals("智能问诊", list.getItem(0).project.name);

        // Reset shows the whole inbox again.
        list.onEventMainThread(new InvestorFeedbackEvent(4, new ArrayList<ScreenCondition>(), false));
        waitFor(() -> list.getBodyCount() == 3);
    }

    @Test
    public void aRangeFromLowToHighIsAccepted() throws Exception {
        // The screening screen is opened directly, without the inbox, by giving it an empty
        // condition list under the screenConditionInMessageResps extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ScreenConditionInProjectInboxActivity.class)
                .putExtra("screenConditionInMessageResps", new ArrayList<ScreenCondition>());
        ScreenConditionInProjectInboxActivity screen = Robolectric.buildActivity(ScreenConditionInProjectInboxActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The condition carries a range with min 1 and max 10, so min is below max. Passing it to
        // onConfirm of the first fragment ends the activity, and isFinishing reports this.
        ScreenCondition count = new ScreenCondition();
        count.selection = new com.mibetec.welian.datasource.net.bean.resp.ScreenSelection();
        count.selection.range = new com.mibetec.welian.datasource.net.bean.model.ScreenConditionRange();
        count.selection.range.min = 1;
        count.selection.range.max = 10;
        ArrayList<ScreenCondition> picked = new ArrayList<>();
        picked.add(count);
        ((com.mibetec.welian.ui.activity.chat.ScreenConditionDetailInProjectInboxFragment) screen.getSupportFragmentManager().getFragments().get(0)).onConfirm(picked);
        org.junit.Assert.assertTrue(screen.isFinishing());
    }
}
