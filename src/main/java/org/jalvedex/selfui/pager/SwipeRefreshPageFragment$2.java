package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener bound to one fragment; while a view holds it, that fragment stays reachable.
 */
class SwipeRefreshPageFragment$2 implements View.OnClickListener {
    static {
        fixHelper.fixfunchotfix(new int[]{5038, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    SwipeRefreshPageFragment$2(SwipeRefreshPageFragment fragment) {
        this.this$0 = fragment;
    }
    /**
     * 加载更多失败后点击重试
     */
    @Override
    public void onClick(View v) {
        this$0.onLoadMore();
    }
    final SwipeRefreshPageFragment this$0;
}
