package org.jalvedex.selfui.base;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;
import com.common.util.NetworkUtils;

/**
 * Broadcast receiver tied to one CommonBaseActivity. It holds a strong reference to that activity
 * for as long as the receiver itself is reachable.
 */
class CommonBaseActivity$1 extends BroadcastReceiver {
    final CommonBaseActivity val$activity;

    static {
        fixHelper.fixfunchotfix(new int[]{5476, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommonBaseActivity$1(CommonBaseActivity activity) {
        super();
        this.val$activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("activity.close".equals(intent.getAction())) {
            val$activity.finish();
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            val$activity.N();
        } else {
            val$activity.M();
        }
    }
}
