/*
 * Hides the big avatar's progress bar when a message arrives, but only once the page holds a
 * bitmap.
 */
package com.mibetec.welian.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs on the main thread: hides the progress bar once the big avatar is loaded.
 */
class ProgressHandler extends Handler {

    private final BigHeadActivity activity;

    ProgressHandler(BigHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message contents are ignored. A null bitmap leaves the bar showing until a later
        // message arrives.
        if (activity.bitmap != null) {
            activity.findViewById(com.mibetec.welian.R.id.mPictureProgress).setVisibility(View.GONE);
        }
    }
}
