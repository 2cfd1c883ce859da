package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * A queued instance keeps its fragment reachable until run() executes, even if the fragment's view
 * is destroyed first.
 */
class SwipeRefreshFragment$2 implements Runnable {

    static {
        fixHelper.fixfunchotfix(new int[]{5475, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public void run() {
        if (this$0.refreshLayout != null) {
            this$0.refreshLayout.setRefreshing(true);
            if (this$0.reloadPending) {
                this$0.F();
            }
        }
    }

    SwipeRefreshFragment$2(SwipeRefreshFragment fragment) {
        this.this$0 = fragment;
    }

    final SwipeRefreshFragment this$0;
}
