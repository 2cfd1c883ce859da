/*
 * Posted to run after the splash delay: it creates and sets up the splash presenter if the
 * activity has none yet, then starts automatic login, so doAutoLogin is never called on a null
 * presenter.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.entity.presenter.ui.account.impl.SplashPresenterImpl;

/**
 * Runs after the splash delay: the splash presenter logs the stored user in automatically and
 * routes on (choose-login page, main page or a dialog).
 */
class DelayedStartRunnable implements Runnable {

    private final SplashActivity activity;

    DelayedStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.presenter == null) {
            activity.presenter = new SplashPresenterImpl(activity);
            activity.presenter.setContext(activity);
        }
        activity.presenter.doAutoLogin(activity);
    }
}
