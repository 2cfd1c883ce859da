package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

/**
 * 具有Toolbar和TabLayout的Fragment
 */
public abstract class TabToolBarFragment extends ToolbarFragment {

    static {
        fixHelper.fixfunchotfix(new int[]{3884, 3885});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    protected ViewPager viewPager;

    /**
     * Final. Subclasses shape the page only through findViewPager and createTabContent, both
     * abstract, so every concrete subclass must implement them.
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createTabContent(inflater, container, savedInstanceState);
        viewPager = findViewPager(view);
        return view;
    }

    /**
     * Given a view, returns a ViewPager. Required of every concrete subclass.
     */
    protected abstract ViewPager findViewPager(View view);

    protected abstract View createTabContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setContentInsetsAbsolute(0, 0);
    }
}
