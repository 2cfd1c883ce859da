/*
 * A Runnable that reads the current user's investor flag on whatever thread runs it, then posts
 * the visibility change for the authentication bar to the UI thread.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

import com.mibetec.welian.MyApplication;

/**
 * Whether the user may see the financing projects: the authentication bar shows until the user is
 * an authenticated investor.
 */
class FinancingAuthCheckTask implements Runnable {
    private final ProjectFinancingActivity activity;

    FinancingAuthCheckTask(ProjectFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only an investorauth of exactly 1 hides the bar; any other value, such as 0, shows it.
        final boolean investor = MyApplication.getInstance().getCurrentUser().investorauth == 1;
        // Views may only be changed on the main thread, so the result is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.authLayout.setVisibility(investor ? View.GONE : View.VISIBLE);
            }
        });
    }
}
