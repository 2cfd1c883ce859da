package org.jalvedex.selfui.base;

import a.does.not.Exists0;

import android.content.DialogInterface;
import android.os.Build;

import com.ali.fixHelper;

import org.jalvedex.selfui.util.permission.PermissionRequest;

/**
 * Dialog button listener that carries one permission request and the activity it belongs to. Both
 * are fixed when the listener is built and never change.
 */
class CommonBaseActivity$2 implements DialogInterface.OnClickListener {
    final PermissionRequest val$request;
    final CommonBaseActivity val$activity;

    static {
        fixHelper.fixfunchotfix(new int[]{5559, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommonBaseActivity$2(CommonBaseActivity activity, PermissionRequest permissionRequest) {
        this.val$activity = activity;
        this.val$request = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        val$request.proceed();
    }
}
