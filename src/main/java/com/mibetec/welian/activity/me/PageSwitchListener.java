/*
 * Forwards each tab choice to the activity as a page index, which the activity then shows.
 */
package com.mibetec.welian.activity.me;

import com.mibetec.view.MyProjectsPageSwitchView;

/**
 * The two tabs of "my projects": created projects (page 0) and collected projects (page 1).
 */
class PageSwitchListener implements MyProjectsPageSwitchView.TabSwitchListener {

    private final MyProjectsActivity activity;

    PageSwitchListener(MyProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreatedSelected() {
        // 0 stands for the created tab and 1 for the collection tab; the activity's page order
        // must match these indices.
        activity.switchPage(0);
    }

    @Override
    public void onCollectionSelected() {
        activity.switchPage(1);
    }
}
