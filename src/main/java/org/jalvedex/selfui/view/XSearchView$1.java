package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener tied to one XSearchView, fixed at construction. onClick itself is native.
 */
class XSearchView$1 implements View.OnClickListener {
    final XSearchView searchView;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4133, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    XSearchView$1(XSearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Once the field opens, the leading icon is hidden on the next frame.
     */
    @Override
    public void onClick(View view) {
        searchView.post(new XSearchView$1$1(this));
    }
}
