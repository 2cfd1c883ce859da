/*
 * Opens the detail screen of a project tapped in the search results, started from the search
 * screen.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;
import android.widget.AdapterView;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.UIHelper;

/**
 * A found project: opens its detail.
 */
class SearchResultItemListener implements AdapterView.OnItemClickListener {
    private final ProjectSearchActivity activity;

    SearchResultItemListener(ProjectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // Rows that are not a project, such as a null item, are ignored, so other rows in the list
        // are safe to tap.
        if (item instanceof ProjectEntity) {
            UIHelper.jumpToProjectDetails(activity, (ProjectEntity) item);
        }
    }
}
