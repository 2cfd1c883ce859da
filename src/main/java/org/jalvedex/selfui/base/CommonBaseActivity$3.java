package org.jalvedex.selfui.base;

import a.does.not.Exists0;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;

import org.jalvedex.selfui.util.permission.PermissionRequest;

/**
 * A second listener of the same shape as CommonBaseActivity$2. It holds its own request and
 * activity, set once at construction.
 */
class CommonBaseActivity$3 implements DialogInterface.OnClickListener {
    final PermissionRequest val$request;
    final CommonBaseActivity val$activity;

    static {
        fixHelper.fixfunchotfix(new int[]{5702, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommonBaseActivity$3(CommonBaseActivity activity, PermissionRequest permissionRequest) {
        this.val$activity = activity;
        this.val$request = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        val$request.cancel();
    }
}
