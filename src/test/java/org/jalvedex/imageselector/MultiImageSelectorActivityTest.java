/*
 * Robolectric tests of MultiImageSelectorActivity over a DCIM/Camera folder filled before each
 * test. The files list holds the image paths newest first, the order the grid shows them in.
 * open() builds the screen with a mode and a cap, and tap() clicks grid cells. The tests cover
 * picking several images, single mode, the cap, the storage permission check in ImageSelectorUtil,
 * and keeping choices across a rotation. Results are read from the "select_result" extra of the
 * activity's result intent.
 */
package org.jalvedex.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import com.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.jalvedex.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiImageSelectorActivityTest {

    /**
     * Absolute paths of the three images, newest first.
     */
    private final ArrayList<String> files = new ArrayList<String>();

    @Before
    public void fillFolder() throws Exception {
        // Each test gets a new application, so the static context is set again before any screen
        // is built.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dcim.mkdirs();
        // Modified times rise by 1000 ms: a.jpg gets 1,001,000, b.png 1,002,000 and c.jpeg
        // 1,003,000. Each path is added at index 0, so files ends as [c.jpeg, b.png, a.jpg],
        // newest first.
        long time = 1_000_000L;
        for (String name : new String[]{"a.jpg", "b.png", "c.jpeg"}) {
            File file = new File(dcim, name);
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{1, 2, 3});
            out.close();
            file.setLastModified(time += 1000);
            files.add(0, file.getAbsolutePath());
        }
        // This file is not an image. The grid count of 3 shows it is left out.
        File notImage = new File(dcim, "notes.txt");
        new FileOutputStream(notImage).close();
    }

    /**
     * Starts the selector with a mode and a cap. The main looper is then idled, so the image load
     * has filled the grid before it returns.
     */
    private Activity open(int mode, int max) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("select_count_mode", mode).putExtra("max_select_count", max);
        Activity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // The clicked view comes from the adapter itself, and the position is also passed as the
        // row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void listsFolderImagesAndReturnsChosenOnes() {
        Activity activity = open(1, 9);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(files.get(0), grid.getAdapter().getItem(0));

        Button submit = (Button) activity.findViewById(R.id.commit);
        // The commit button is disabled while nothing is chosen.
        assertFalse(submit.isEnabled());
        tap(activity, 0);
        tap(activity, 2);
        tap(activity, 1);
        // Tapping position 1 a second time removes it again. That leaves positions 0 and 2, which
        // come back in the order they were tapped.
        tap(activity, 1);
        assertEquals("完成(2/9)", submit.getText().toString());
        submit.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(files.get(0), files.get(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void singleModeReturnsAtOnceAndTheCapHolds() {
        // Mode 0 returns the first tapped image and finishes at once, without a commit.
        Activity single = open(0, 9);
        tap(single, 1);
        assertTrue(single.isFinishing());
        assertEquals(Arrays.asList(files.get(1)), shadowOf(single).getResultIntent().getStringArrayListExtra("select_result"));

        Activity capped = open(1, 1);
        tap(capped, 0);
        // With a cap of 1, the second tap only shows the limit toast. The result holds just the
        // first image.
        tap(capped, 1);
        assertEquals("最多选择 1 张图片", ShadowToast.getTextOfLatestToast());
        ((Button) capped.findViewById(R.id.commit)).performClick();
        assertEquals(Arrays.asList(files.get(0)), shadowOf(capped).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void selectorOpensOnlyWithStoragePermission() {
        Activity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        ImageSelectorUtil.showSingleImageSelector((android.support.v4.app.FragmentActivity) host, 7);
        // Without storage permission, no activity starts and a toast is shown instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.no_permisson_sdcard), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both storage permissions granted, the selector starts for a result. Its intent
        // carries 9 as max_select_count from the arguments 1 and 8, and it carries show_camera.
        // With an empty list, it has no default_list extra.
        ImageSelectorUtil.showSelector((android.support.v4.app.FragmentActivity) host, true, new ArrayList<String>(), 1, 8);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("max_select_count", 0));
        assertTrue(started.getBooleanExtra("show_camera", false));
        assertFalse(started.hasExtra("default_list"));
    }

    @Test
    public void chosenImagesSurviveARotation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putExtra("select_count_mode", 1).putExtra("max_select_count", 9);
        org.robolectric.android.controller.ActivityController<MultiImageSelectorActivity> controller =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tap(controller.get(), 0);
        tap(controller.get(), 2);
        // recreate rebuilds the activity, and the two taps made before it still count afterwards.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        Button submit = (Button) activity.findViewById(R.id.commit);
        assertEquals("完成(2/9)", submit.getText().toString());
        submit.performClick();
        assertEquals(Arrays.asList(files.get(0), files.get(2)),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
