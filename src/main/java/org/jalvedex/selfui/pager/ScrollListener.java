package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.ali.fixHelper;

/**
 * 列表的滚动监听
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Raw-typed reference that keeps the fragment reachable for as long as this listener is
     * registered.
     */
    final SwipeRefreshRecycleViewFragment fragment;

    static {
        fixHelper.fixfunchotfix(new int[]{4802, 4803});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ScrollListener(SwipeRefreshRecycleViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.onScrolled(recyclerView, 0, 0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.onScrolled(recyclerView, dx, dy);
    }

}
