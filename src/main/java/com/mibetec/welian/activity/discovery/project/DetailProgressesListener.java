/*
 * Passes the progress edit event straight to ProjectProgressActivity, along with the project id
 * and the progresses list.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.view.project.ProjectProgressesView;

import java.util.ArrayList;

/**
 * Editing the progresses from the project detail opens their list page.
 */
class DetailProgressesListener implements ProjectProgressesView.ProgressListener {
    private final ProjectDetailActivity activity;

    DetailProgressesListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditProgress(int pid, ArrayList<ProjectProgressEntity> progresses) {
        // Nothing is copied here, so the page receives the same list instance the view handed
        // over.
        ProjectProgressActivity.start(activity, pid, progresses);
    }
}
