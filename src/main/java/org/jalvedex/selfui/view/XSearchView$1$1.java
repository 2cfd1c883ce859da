package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.ali.fixHelper;

/**
 * Runnable holding the XSearchView$1 it was built with. The reference is final and set only here.
 */
class XSearchView$1$1 implements Runnable {
    final XSearchView$1 listener;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4687, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    XSearchView$1$1(XSearchView$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ImageView icon = XSearchView.access$000(listener.searchView);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }
}
