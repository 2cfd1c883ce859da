/*
 * Routes the similar-projects view to two screens: the full similar list for the current project
 * id, or another ProjectDetailActivity for the chosen project.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.view.project.ProjectSimilarView;

/**
 * Similar projects of the project detail: "all" opens their list, one opens its own detail.
 */
class DetailSimilarListener implements ProjectSimilarView.ProjectSimilarListener {
    private final ProjectDetailActivity activity;

    DetailSimilarListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLookAllClick(int pid) {
        ProjectSimilarListActivity.start(activity, pid);
    }

    @Override
    public void onSimilarClick(ProjectEntity similar) {
        // The last two arguments are fixed at FROM_DEFAULT and 0, whatever screen led to this
        // detail.
        ProjectDetailActivity.start(activity, similar, ProjectDetailActivity.FROM_DEFAULT, 0);
    }
}
