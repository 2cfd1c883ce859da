/*
 * Checks the BP statistics fragment inside BPManagerActivity against view rows stored in the test
 * server. Each test seeds rows with view(), then open() builds the activity for one pid and polls
 * until the fragment exists and its count text is filled, which marks the load as done. The
 * assertions then read the fragment's text, charts, donut and views directly. setUp must set the
 * BaseApplication statics before any screen is built, because @Config swaps in a plain
 * Application.
 */
package com.mibetec.welian.ui.fragment.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.common.BaseApplication;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.ServerTestSupport;
import com.mibetec.welian.ui.activity.work.BPManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import apiserver.ApiServer;

/** The BP statistics of a project: viewers, read time, views per day and per city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCountFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // App code reads these statics, and the plain Application never sets them.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        server = ServerTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds one view of BP 1 of a project by a user on a given day in a given city, with the read
     * time in milliseconds. Rows of other pids must not be counted.
     */
    private void view(int pid, int uid, int day, int cityId, String city, long readMs) {
        JsonObject row = new JsonObject();
        row.addProperty("pid", pid);
        row.addProperty("bpid", 1);
        row.addProperty("uid", uid);
        row.addProperty("day", day);
        row.addProperty("cityid", cityId);
        row.addProperty("cityname", city);
        row.addProperty("readtime", readMs);
        server.store.insert("bpviews", "id", row);
    }

    /**
     * Waits up to 10 seconds and returns even after a timeout, so a slow load shows up as a null
     * fragment or empty text in the assertions that follow.
     */
    private DataCountFragment open(int pid) throws InterruptedException {
        BPManagerActivity activity = Robolectric.buildActivity(BPManagerActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        long end = System.currentTimeMillis() + 10000;
        DataCountFragment fragment;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
            fragment = (DataCountFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        } while ((fragment == null || fragment.countText.getText().length() == 0) && System.currentTimeMillis() < end);
        return fragment;
    }

    @Test
    public void showsViewersAndCountsPerDayAndPerCity() throws Exception {
        // Worked numbers: pid 7 has users 1 and 2, so 2 viewers. Day 0 read 90000 ms, or 90 s. Day
        // 1 has nothing, so 0. Day 2 has two reads of 30000 ms, or 60 s. 上海 has two views and 杭州
        // one, so 上海 leads. The pid 8 row must be ignored.
        view(7, 1, 0, 10, "杭州", 90000);
        view(7, 1, 2, 20, "上海", 30000);
        view(7, 2, 2, 20, "上海", 30000);
        view(8, 3, 1, 10, "杭州", 5000);

        DataCountFragment fragment = open(7);

        assertEquals("有2人查看了你的BP", fragment.countText.getText().toString());
        // Days 0 to 2 are all there, day 1 with nothing; y is the read time in seconds.
        List<? extends Entry> days = fragment.lineChart.getData().getDataSets().get(0).getEntries();
        assertEquals(3, days.size());
        assertEquals(90f, days.get(0).getY(), 0f);
        assertEquals(0f, days.get(1).getY(), 0f);
        assertEquals(60f, days.get(2).getY(), 0f);
        // Cities by views, the most viewed first, ten units apart.
        List<? extends Entry> cities = fragment.barChart.getData().getDataSets().get(0).getEntries();
        assertEquals(2f, cities.get(0).getY(), 0f);
        assertEquals(10f, ((BarEntry) cities.get(1)).getX(), 0f);
        assertEquals("上海", fragment.barChart.getXAxis().getFormattedLabel(0));
        assertEquals(33, fragment.firstDonut.getProgress());
        assertEquals(View.VISIBLE, fragment.descriptionText.getVisibility());
    }

    @Test
    public void aProjectWithoutViewsShowsTheEmptyPrompt() throws Exception {
        // Pid 9 has no rows: zero viewers, the empty prompt shown, the line chart hidden and
        // nothing cached.
        DataCountFragment fragment = open(9);

        assertEquals("有0人查看了你的BP", fragment.countText.getText().toString());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.lineChart.getVisibility());
        assertTrue(fragment.cachedData == null);
    }
}
