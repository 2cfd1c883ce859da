/*
 * Base pager fragment that shows subclass-supplied fragments as tabs. onCreate asks the subclass
 * for the fragment and title arrays. createContentView then inflates the layout, binds the
 * indicator and pager, and hands everything to ViewUtils.setTabLayout. Subclasses can change the
 * layout, the view ids and the starting tab through the protected getters.
 */
package com.mibetec.welian.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.adapter.PagerFragmentAdapter;
import com.mibetec.welian.util.ViewUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.jalvedex.selfui.pager.BasePager;

public abstract class BaseTabFragment extends BasePager {

    protected Fragment[] fragments;
    protected String[] titles;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createContentView reads these arrays, so they must be set before the content view is
        // built. Fragments and titles are passed side by side to setTabLayout.
        fragments = createFragments();
        titles = createTitles();
    }

    protected abstract Fragment[] createFragments();

    protected abstract String[] createTitles();

    protected MagicIndicator indicator;
    protected ViewPager viewPager;
    protected PagerFragmentAdapter pagerAdapter;
    protected CommonNavigator navigator;

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initListeners supplies the layout resource here.
        View rootView = inflater.inflate(initListeners(), container, false);
        // bindViews must run before setTabLayout, because setTabLayout reads the viewPager and
        // indicator that bindViews fills.
        bindViews(rootView);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new PagerFragmentAdapter(getChildFragmentManager(), fragments);
        navigator = new CommonNavigator(baseActivity);
        ViewUtils.setTabLayout(viewPager, pagerAdapter, navigator, indicator, fragments, titles, getStartTabIndex());
        return rootView;
    }

    protected int getIndicatorId(){
        return org.jalvedex.R.id.indicator;
    }

    protected int getViewPagerId(){
        return org.jalvedex.R.id.view_pager;
    }

    protected int getStartTabIndex(){
        return 0;
    }

    protected int initListeners() {
        return R.layout.fragment_viewpager_tab;
    }

    protected void bindViews(View rootView) {
        indicator = ((MagicIndicator) rootView.findViewById(getIndicatorId()));
        viewPager = ((ViewPager) rootView.findViewById(getViewPagerId()));
    }

}
