package org.jalvedex.selfui.receiver;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

/**
 * WEB 下载 广播接收器
 */
public class WebDownloadReceiver extends BroadcastReceiver {

    static {
        // onReceive runs on the main thread, so work done there must be short.
        fixHelper.fixfunchotfix(new int[]{4161, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onReceive(Context context, Intent intent);
}
