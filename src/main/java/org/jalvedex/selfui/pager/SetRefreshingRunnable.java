package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Both fields are final, so the refreshing flag is fixed when the runnable is built, not when it
 * later runs.
 */
class SetRefreshingRunnable implements Runnable {

    final SwipeRefreshRecycleViewFragment fragment;
    final boolean refreshing;

    static {
        fixHelper.fixfunchotfix(new int[]{4989, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    SetRefreshingRunnable(SwipeRefreshRecycleViewFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        fragment.setRefreshing(refreshing);
    }
}
