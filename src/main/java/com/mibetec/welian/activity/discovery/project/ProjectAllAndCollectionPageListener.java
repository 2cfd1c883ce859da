/*
 * Keeps the tab radio buttons in step with the pager when the user swipes instead of tapping a
 * tab.
 */
package com.mibetec.welian.activity.discovery.project;

import android.support.v4.view.ViewPager;

/**
 * Swiping between all projects and the collected ones: the matching tab is checked.
 */
class ProjectAllAndCollectionPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final ProjectAllAndCollectionActivity activity;

    ProjectAllAndCollectionPageListener(ProjectAllAndCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is all projects; any other position is treated as the collection page, so a
        // further page would also check that tab.
        if (position == 0) {
            activity.allRadio.setChecked(true);
        } else {
            activity.collectionRadio.setChecked(true);
        }
    }
}
