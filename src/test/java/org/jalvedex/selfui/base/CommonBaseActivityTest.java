/*
 * Robolectric tests of CommonBaseActivity through a small subclass. The subclass records
 * permission callbacks in answers and can be made to reject its intent. Each test builds a fresh
 * activity. dialogOf idles the main looper and then finds a shown dialog fragment by type. The
 * tests cover the waiting dialog, the camera permission flow (request, grant, refusal with a
 * rationale, refusal for good), closing on a bad intent, clearing on destroy, and cancelling a
 * rationale.
 */
package org.jalvedex.selfui.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.R;
import org.jalvedex.selfui.dialog.ConfirmAlertDialog;
import org.jalvedex.selfui.dialog.ConfirmDialog;
import org.jalvedex.selfui.dialog.WaitingDialog;
import org.jalvedex.selfui.util.permission.ActivityPermissionsDispatcher;
import org.jalvedex.selfui.util.permission.PermissionRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonBaseActivityTest {

    /** A screen of the program's shape: it asks for the camera and records the answers. */
    public static class CameraActivity extends CommonBaseActivity {
        /**
         * Permission callbacks in arrival order, as "granted:" or "denied:" followed by the first
         * permission.
         */
        final List<String> answers = new ArrayList<String>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so views created there use it.
            setTheme(R.style.selfui_theme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected boolean parseIntent(Intent intent) {
            // Returning false for the "broken" extra makes the activity finish during create.
            return !intent.getBooleanExtra("broken", false);
        }

        void askCamera() {
            f(ActivityPermissionsDispatcher.REQUEST_CAMERA);
        }

        @Override
        public void onPermissionsGranted(String[] permissions) {
            answers.add("granted:" + permissions[0]);
        }

        @Override
        public void onPermissionsDenied(String[] permissions) {
            answers.add("denied:" + permissions[0]);
        }
    }

    /**
     * Each test gets a new controller. setup() drives create, start and resume before the test
     * runs.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles the main looper first so pending fragment transactions are committed. It returns the
     * first fragment of the given type, or null when none is shown.
     */
    private Fragment dialogOf(Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void waitingDialogShowsAndHides() {
        // After setup, deprecatedFlag is true and parentActivity is the activity itself.
        assertTrue(activity.deprecatedFlag);
        assertEquals(activity, activity.parentActivity);
        activity.showLoading();
        activity.showProgress();
        WaitingDialog dialog = (WaitingDialog) dialogOf(WaitingDialog.class);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // showLoading and showProgress together leave a single fragment, so the second call adds
        // no second dialog.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        activity.hideLoading();
        assertNull(dialogOf(WaitingDialog.class));
    }

    @Test
    public void cameraPermissionIsRequestedAndAnswered() {
        activity.askCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ActivityPermissionsDispatcher.REQUEST_CAMERA, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The shadow application is granted the permission before the result arrives, so later
        // checks find it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted:" + Manifest.permission.CAMERA, activity.answers.get(0));

        // once granted, asking again answers at once without a system request
        activity.askCamera();
        // The last request is still the first one, so no new system request was made, yet a second
        // answer was recorded.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, activity.answers.size());
    }

    @Test
    public void refusalsTakeTheirOwnPaths() {
        // refused while a reason may still be shown: denied
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(ActivityPermissionsDispatcher.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied:" + Manifest.permission.CAMERA, activity.answers.get(0));

        // asking again shows the reason; confirming it asks the system again
        activity.askCamera();
        ConfirmAlertDialog rationale = (ConfirmAlertDialog) dialogOf(ConfirmAlertDialog.class);
        assertNotNull(rationale);
        // While the rationale is showing, no system request has been made yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((android.support.v7.app.AlertDialog) rationale.getDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityPermissionsDispatcher.REQUEST_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);

        // refused for good: no callback, the settings dialog instead
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        activity.onRequestPermissionsResult(ActivityPermissionsDispatcher.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal when no rationale may be shown records no answer and opens a ConfirmDialog
        // instead.
        assertEquals(1, activity.answers.size());
        assertNotNull(dialogOf(ConfirmDialog.class));
    }

    @Test
    public void badIntentClosesAndDestroyClearsDialogs() {
        CameraActivity broken = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("broken", true)).create().get();
        assertTrue(broken.isFinishing());

        activity.showTip("tip");
        activity.showWaitingDialog();
        assertNotNull(dialogOf(WaitingDialog.class));
        // Destroying the activity turns deprecatedFlag back to false.
        controller.pause().stop().destroy();
        assertFalse(activity.deprecatedFlag);
        assertFalse(activity.L());
    }

    @Test
    public void rationaleDialogCancelRefuses() {
        final List<String> calls = new ArrayList<String>();
        // onShowRationale is called directly with a stub request, which records whether proceed or
        // cancel is reached.
        activity.onShowRationale(new PermissionRequest() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, new String[]{Manifest.permission.CAMERA});
        ConfirmAlertDialog rationale = (ConfirmAlertDialog) dialogOf(ConfirmAlertDialog.class);
        ((android.support.v7.app.AlertDialog) rationale.getDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", calls.get(0));
    }
}
