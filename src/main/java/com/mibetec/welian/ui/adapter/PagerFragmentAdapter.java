/*
 * Serves a fixed array of fragments to a ViewPager, one fragment per page.
 */
package com.mibetec.welian.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of a tab layout: one fragment a page, in the order given.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The caller's array is used as given, not copied.
     */
    private final Fragment[] fragments;

    public PagerFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return fragments == null ? 0 : fragments.length;
    }
}
