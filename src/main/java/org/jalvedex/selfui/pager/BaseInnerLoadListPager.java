package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

/**
 * Abstract list page that opens on its loading view; concrete pages must still implement the
 * abstract view factory declared in BasePager.
 */
public abstract class BaseInnerLoadListPager extends BaseListPager {
    static {
        // Runs once at class initialization, before the Exists0 guard below and before any
        // instance is built.
        fixHelper.fixfunchotfix(new int[]{3800, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BaseInnerLoadListPager() {
    }

    /**
     * The page opens with its loading view shown until the subclass calls switchToContentView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        switchToLoadingView();
        return view;
    }
}
