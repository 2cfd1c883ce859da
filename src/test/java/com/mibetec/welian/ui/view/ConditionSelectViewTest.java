/*
 * Runs the filter bar inside the recommended-projects screen, against a test server seeded with
 * one owner and one project. setUp waits for the first load, lays the window out, and takes the
 * bar from the list header. listRequests counts the "/project/recommend" calls the server has
 * seen, which is how the tests tell one reload from a repeated one. openFilter taps the filter tab
 * and waits until Robolectric reports a popup that is showing.
 */
package com.mibetec.welian.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.project.ProjectDeepRecommendListFragment;
import com.mibetec.welian.ui.activity.project.ProjectTestSupport;
import com.mibetec.welian.ui.fragment.project.DeepRecommendActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The filter bar over the recommended projects: its choices reload the list, its popup lists the cities. */
@RunWith(RobolectricTestRunner.class)
public class ConditionSelectViewTest {
    /**
     * Owns the server, which tearDown stops.
     */
    private ProjectTestSupport support;
    private ProjectDeepRecommendListFragment list;
    private ConditionSelectView bar;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007091", "郑九");
        support.project("云汇");
        DeepRecommendActivity screen = Robolectric.buildActivity(DeepRecommendActivity.class).setup().get();
        list = (ProjectDeepRecommendListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // One row: the single seeded project.
        ProjectTestSupport.await(() -> list.getBodyCount() == 1);
        // Lays out the whole window before the bar is looked up in the header.
        ProjectTestSupport.layout(screen.getWindow().getDecorView());
        bar = (ConditionSelectView) list.getHeaderView().findViewById(R.id.report);
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    private int listRequests() {
        return Collections.frequency(support.server.calls(), "/project/recommend");
    }

    /** Taps the filter tab and returns the popup it opens. */
    private View openFilter() throws Exception {
        bar.fothLayout.performClick();
        // The latest popup can be one that is already closed, so this waits until it is showing as
        // well.
        ProjectTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aChosenFilterReloadsTheListOnce() throws Exception {
        // Only the initial load so far.
        assertEquals(1, listRequests());
        openFilter().findViewById(R.id.btn_confirm).performClick();
        // Waits for the second request and for the refresh to finish.
        ProjectTestSupport.await(() -> listRequests() == 2 && !list.isRefreshing());
        // and no second reload follows
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(2, listRequests());
        assertEquals(1, list.getBodyCount());
    }

    @Test
    public void theCitiesStartWithOneNoLimitEachTime() throws Exception {
        // Opens the popup, taps the tab again, then opens it once more; only the second open's
        // city list is checked.
        openFilter();
        bar.fothLayout.performClick();
        ViewGroup cities = (ViewGroup) openFilter().findViewById(R.id.city_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.getChildCount(); i++) {
            names.add(((TextView) cities.getChildAt(i)).getText().toString());
        }
        // 不限 must be first and present exactly once, so reopening does not add it again.
        assertEquals("不限", names.get(0));
        assertEquals(1, Collections.frequency(names, "不限"));
        // Real cities follow 不限.
        assertTrue(names.size() > 1);
    }
}
