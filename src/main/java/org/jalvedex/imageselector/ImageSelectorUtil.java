/*
 * Launches the image-picking screen for a result, packing the caller's options into the intent
 * extras that MultiImageSelectorActivity reads. The short overloads fill in defaults and all pass
 * through the full showSelector, which checks storage permission first.
 */
package org.jalvedex.imageselector;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.util.ActivityUtils;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.util.permission.PermissionUtils;

public class ImageSelectorUtil {
    public static void showSingleImageSelector(FragmentActivity activity, int requestCode) {
        // Mode 0 gives a single pick, because the activity hides its submit button for any mode
        // other than 1.
        showSelector(activity, 0, requestCode);
    }

    public static void showSelector(FragmentActivity activity, int select_count_mode, int requestCode) {
        showSelector(activity, false, null, select_count_mode, requestCode);
    }

    public static void showSelector(FragmentActivity activity, boolean showCamera,
                                    ArrayList<String> defaultSelectedList, int select_count_mode, int requestCode) {
        // Without storage permission the user only sees a toast and no activity starts, so the
        // caller never gets a result for requestCode.
        if (!PermissionUtils.hasStoragePermission(activity)) {
            ToastUtils.showToast(R.string.no_permisson_sdcard);
            return;
        }

        ActivityUtils.startActivityForResult(activity, getIntent(activity, showCamera, defaultSelectedList, select_count_mode), requestCode);
    }

    private static Intent getIntent(FragmentActivity activity, boolean showCamera, ArrayList<String> defaultSelectedList, int select_count_mode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // A null or empty list adds no extra, so the activity starts with nothing preselected.
        if (defaultSelectedList != null && defaultSelectedList.size() > 0) {
            intent.putExtra("default_list", defaultSelectedList);
        }
        intent.putExtra("show_camera", showCamera);
        // The cap is always 9 here, and callers of this class cannot change it.
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", select_count_mode);
        return intent;
    }
}
