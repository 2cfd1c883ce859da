/*
 * Closes the project library screen when its back arrow is clicked. The listener holds the screen
 * it was built for and ignores the clicked view.
 */
package com.mibetec.welian.activity.discovery.project;

import android.view.View;

/**
 * The back arrow of the project library: closes it.
 */
class ProjectAllAndCollectionBackListener implements View.OnClickListener {
    private final ProjectAllAndCollectionActivity activity;

    ProjectAllAndCollectionBackListener(ProjectAllAndCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
