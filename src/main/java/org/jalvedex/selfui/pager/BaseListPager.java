/*
 * Gives list pages an ActionBarHelper that reports back to this page, rebuilt each time the view
 * is created, and makes back navigation close the hosting activity.
 */
package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.jalvedex.selfui.base.ActionBarHelper;

public abstract class BaseListPager extends BasePager implements ActionBarHelper.Listener {
    protected ActionBarHelper helper;

    static {
        fixHelper.fixfunchotfix(new int[]{4690, 4691});
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BaseListPager() {
        this.helper = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before super.onCreateView, which calls createContentView, so a subclass's content
        // factory already finds the helper; before the first view is created it stays null.
        helper = new ActionBarHelper(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 返回键默认关闭所在页面
     */
    @Override
    public boolean onNavigationBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        // Back is always consumed, even when no activity is attached.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
