/*
 * Gives BaseTabFragment its two pages, the feed list and the topic categories, with their titles.
 */
package com.mibetec.welian.ui.fragment;

import android.support.v4.app.Fragment;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.feed.TabFeedListFragment;
import com.mibetec.welian.ui.fragment.topic.TopicCategoryListFragment;

/**
 * 首页: the feed, and the topics by category.
 */
public class TabMainFragment extends BaseTabFragment {

    public static TabMainFragment newInstance() {
        return new TabMainFragment();
    }

    @Override
    protected Fragment[] createFragments() {
        // Pages and titles pair by index: feed first, topics second; each call builds fresh page
        // instances.
        return new Fragment[]{TabFeedListFragment.newInstance(), TopicCategoryListFragment.newInstance()};
    }

    @Override
    protected String[] createTitles() {
        return new String[]{getString(R.string.common_feed), getString(R.string.common_topic)};
    }
}
