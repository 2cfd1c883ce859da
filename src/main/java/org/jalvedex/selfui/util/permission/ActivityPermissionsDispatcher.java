/*
 * Maps four request codes to fixed permission groups and drives one request through
 * CommonBaseActivity's callbacks. requestWithCheck starts the flow: the group is granted at once,
 * goes through a rationale the page confirms or cancels, or goes straight to the system dialog.
 * The page must forward the system's answer to onRequestPermissionsResult with the same code. That
 * method looks the group up again and reports grant, denial or never-ask-again.
 */
package org.jalvedex.selfui.util.permission;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 按请求码申请权限，并把结果分发给 CommonBaseActivity 的权限回调
 */
public class ActivityPermissionsDispatcher {

    public static final int REQUEST_CONTACTS = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_STORAGE = 3;
    public static final int REQUEST_LOCATION = 4;

    public static final String[] CONTACTS_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS};
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    public static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Unknown codes give null, which both entry points treat as nothing to do.
     */
    public static String[] getPermissions(int requestCode) {
        switch (requestCode) {
            case REQUEST_CONTACTS:
                return CONTACTS_PERMISSIONS;
            case REQUEST_CAMERA:
                return CAMERA_PERMISSIONS;
            case REQUEST_STORAGE:
                return STORAGE_PERMISSIONS;
            case REQUEST_LOCATION:
                return LOCATION_PERMISSIONS;
            default:
                return null;
        }
    }

    /**
     * 已有权限时直接回调授予；需要解释时回调 onShowRationale；否则向系统申请
     */
    public static void requestWithCheck(final CommonBaseActivity activity, final int requestCode) {
        final String[] permissions = getPermissions(requestCode);
        if (permissions == null) {
            return;
        }
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionsGranted(permissions);
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            // proceed asks the system with the same code; cancel reports denial without asking.
            activity.onShowRationale(new PermissionRequest() {
                @Override
                public void proceed() {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }

                @Override
                public void cancel() {
                    activity.onPermissionsDenied(permissions);
                }
            }, permissions);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(CommonBaseActivity activity, int requestCode, int[] grantResults) {
        // The group comes from the code, not from the system's reply, so every callback receives
        // the whole group.
        String[] permissions = getPermissions(requestCode);
        if (permissions == null) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onPermissionsGranted(permissions);
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onPermissionsNeverAskAgain(permissions);
        } else {
            activity.onPermissionsDenied(permissions);
        }
    }
}
