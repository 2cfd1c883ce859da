/*
 * Supplies BaseTabFragment with two pages and their titles in matching order, and lets the host
 * reload whichever page is showing.
 */
package com.mibetec.welian.ui.fragment;

import android.support.v4.app.Fragment;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.activity.ActivityListFragment;
import com.mibetec.welian.ui.fragment.activity.FinancingNewsFragment;

import org.jalvedex.selfui.pager.BasePager;

/**
 * 发现: the activities and the financing news, one tab each.
 */
public class TabDiscoveryFragment extends BaseTabFragment {

    public static TabDiscoveryFragment newInstance() {
        return new TabDiscoveryFragment();
    }

    @Override
    protected Fragment[] createFragments() {
        // The order here must match createTitles, since each title sits at the same index as its
        // page.
        return new Fragment[]{ActivityListFragment.newInstance(), FinancingNewsFragment.newInstance()};
    }

    @Override
    protected String[] createTitles() {
        return new String[]{getString(R.string.common_activity), getString(R.string.common_financing_news)};
    }

    /**
     * Tapping the discovery tab again reloads the page on show.
     */
    public void refreshPages() {
        // Does nothing until the base class has set up the pager and the pages.
        if (viewPager == null || fragments == null) return;
        // The pager's index picks the page from the same array, so only the visible page reloads,
        // and only if it is a BasePager.
        Fragment current = fragments[viewPager.getCurrentItem()];
        if (current instanceof BasePager) {
            ((BasePager) current).refresh();
        }
    }
}
