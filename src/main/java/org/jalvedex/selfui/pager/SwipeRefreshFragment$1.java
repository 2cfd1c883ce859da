package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ali.fixHelper;

/**
 * SwipeRefreshLayout calls onRefresh when the user's pull-down gesture triggers a refresh.
 */
class SwipeRefreshFragment$1 implements SwipeRefreshLayout.OnRefreshListener {

    static {
        fixHelper.fixfunchotfix(new int[]{5759, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public void onRefresh() {
        this$0.F();
    }

    SwipeRefreshFragment$1(SwipeRefreshFragment fragment) {
        this.this$0 = fragment;
    }

    final SwipeRefreshFragment this$0;
}
