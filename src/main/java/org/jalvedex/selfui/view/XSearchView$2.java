package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.support.v7.widget.SearchView;

import com.ali.fixHelper;

class XSearchView$2 implements SearchView.OnCloseListener {
    final XSearchView searchView;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4193, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    XSearchView$2(XSearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Returning true overrides SearchView's default close handling, which clears the query and
     * collapses the view.
     */
    @Override
    public boolean onClose() {
        ImageView icon = XSearchView.access$000(searchView);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
