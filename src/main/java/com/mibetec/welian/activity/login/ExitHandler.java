/*
 * Handler bound to the main looper; any message it receives clears the shared static
 * backPressedOnce flag. The delay comes from whoever posts the message, and the activity argument
 * is not stored.
 */
package com.mibetec.welian.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The profile completion's back key: two seconds after the first press, a press no longer exits.
 */
class ExitHandler extends Handler {

    ExitHandler(AccountCompleteInfoActivity activity) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        AccountCompleteInfoActivity.backPressedOnce = false;
    }
}
