/*
 * Maps a tap in the header grid of the project list to the matching project screen, started from
 * the list screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;
import android.widget.AdapterView;

/**
 * The four entries above the project list: featured, financing, top and all projects.
 */
class ProjectListHeaderItemClickListener implements AdapterView.OnItemClickListener {
    private final ProjectListActivity activity;

    ProjectListHeaderItemClickListener(ProjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the header's order: 0 is featured, 1 financing, 2 the top list, and 3
        // all and collected. Any other position does nothing.
        switch (position) {
            case 0:
                ProjectFeaturedActivity.start(activity);
                break;
            case 1:
                ProjectFinancingActivity.start(activity);
                break;
            case 2:
                ProjectTopListActivity.start(activity);
                break;
            case 3:
                ProjectAllAndCollectionActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
