/*
 * Pages through a fixed list of fragments, returning them by index. The count is the size of that
 * list.
 */
package com.mibetec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the older top projects: the given fragments, in order.
 */
public class TopListPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TopListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager does not already hold the page's
        // fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
