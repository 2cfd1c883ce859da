/*
 * IM connection listener of the main tabs that reacts only to a conflict, when the account is
 * signed in elsewhere. It then hands a logout event carrying the notice text to onEventMainThread.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.connection.ConnectionStateListener;
import com.mibetec.entity.eventbus.LogoutEventBusEntity;

/**
 * The main tabs' IM connection listener: when the account is signed in on another device, the
 * logout dialog is shown.
 */
class MyAddedCirclesFragment implements ConnectionStateListener {

    private final MainTabsActivity activity;

    MyAddedCirclesFragment(MainTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionChanged(boolean connected, boolean conflict) {
        if (conflict) {
            // Wrapped in runOnUiThread, so onEventMainThread runs on the UI thread whatever thread
            // reports the connection change.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onEventMainThread(new LogoutEventBusEntity("您的账号在其他设备登录"));
                }
            });
        }
    }
}
