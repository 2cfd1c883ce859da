/*
 * Static checks around Android runtime permissions: whether every permission in a group is
 * granted, whether request results all came back granted, and whether the system wants a rationale
 * shown. The storage and camera helpers check permission groups defined on
 * ActivityPermissionsDispatcher. When storage is missing, hasReadStoragePermission also starts the
 * request with that class's request code, so the answer arrives later in the activity's result
 * callback.
 */
package org.jalvedex.selfui.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionUtils {

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Every permission must be granted, and the first missing one returns false; an empty argument
     * list returns true.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike hasSelfPermissions, a null or empty result array counts as not granted.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as any one permission in the group wants a rationale.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasSelfPermissions(context, ActivityPermissionsDispatcher.STORAGE_PERMISSIONS);
    }

    public static boolean hasCameraPermission(Context context) {
        return hasSelfPermissions(context, ActivityPermissionsDispatcher.CAMERA_PERMISSIONS);
    }

    /**
     * 检查读写存储权限，没有时向用户申请，结果回到 activity 的权限回调
     */
    public static boolean hasReadStoragePermission(Activity activity) {
        if (hasStoragePermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, ActivityPermissionsDispatcher.STORAGE_PERMISSIONS,
                ActivityPermissionsDispatcher.REQUEST_STORAGE);
        // False here only means the request has just been started; the caller must wait for the
        // result callback before it touches storage.
        return false;
    }
}
