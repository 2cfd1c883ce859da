/*
 * Drives the project-creation grid to pick two pictures. It then opens the picture screen that the
 * grid's first picture starts and checks that its action-bar title tracks the pager as position
 * over count. ProjectTestSupport supplies a signed-in owner and a server, which tearDown stops.
 */
package com.mibetec.welian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.activity.project.ProjectTestSupport;
import com.mibetec.welian.ui.activity.project.editor.CreateProjectStepOneActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pictures of a project being made, opened from its picture grid and paged through. */
@RunWith(RobolectricTestRunner.class)
public class PicturesControlActivityTest {
    private ProjectTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProjectTestSupport();
        support.owner = support.user("13800007092", "钱十");
    }

    @After
    public void tearDown() {
        support.server.stop();
    }

    @Test
    public void theTitleFollowsThePictureShown() throws Exception {
        CreateProjectStepOneActivity create = Robolectric.buildActivity(CreateProjectStepOneActivity.class).setup().get();
        // The storage permissions are granted up front, so the grid taps below run with them in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = (RecyclerView) create.findViewById(R.id.photos);
        // Laying out the decor view creates the grid's child rows; without it, getChildAt(0)
        // returns null.
        ProjectTestSupport.layout(create.getWindow().getDecorView());
        // With nothing picked yet, tapping the first cell starts another activity, which the next
        // steps answer.
        grid.getChildAt(0).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/one.png");
        picked.add("/sdcard/two.png");
        // The started activity is answered with RESULT_OK and two paths under select_result, as if
        // they had been picked.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // The grid changed with the result, so it is laid out again before its first cell, now a
        // picture, is tapped.
        ProjectTestSupport.layout(create.getWindow().getDecorView());
        grid.getChildAt(0).performClick();

        PicturesControlActivity pictures = Robolectric.buildActivity(PicturesControlActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        // The title is position + 1 over the count: page 0 of 2 reads 1/2, and after paging to
        // index 1 it reads 2/2.
        assertEquals("1/2", pictures.getSupportActionBar().getTitle());
        pagerIn(pictures.getWindow().getDecorView()).setCurrentItem(1);
        assertEquals("2/2", pictures.getSupportActionBar().getTitle());
    }

    /**
     * Depth-first search that returns the first ViewPager under view, or null; a view that is not
     * a group fails the loop test at once, which ends the recursion.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
