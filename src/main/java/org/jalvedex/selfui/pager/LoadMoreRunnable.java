package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Holds the fragment strongly, so a posted but unrun instance keeps the fragment reachable.
 */
class LoadMoreRunnable implements Runnable {

    final SwipeRefreshRecycleViewFragment fragment;

    static {
        fixHelper.fixfunchotfix(new int[]{5534, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    LoadMoreRunnable(SwipeRefreshRecycleViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onLoadMore();
    }
}
