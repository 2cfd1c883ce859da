package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

/**
 * Abstract page that opens on its loading view; concrete pages must still implement the abstract
 * view factory declared in BasePager.
 */
public abstract class BaseInnerLoadPager extends BasePager {
    static {
        // Runs once at class initialization, before the Exists0 guard below and before any
        // instance is built.
        fixHelper.fixfunchotfix(new int[]{4126, 1});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BaseInnerLoadPager() {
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
