/*
 * Answers a tap on any project label by opening the project list screen from the detail activity.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.ProjectLabelEntity;
import com.mibetec.view.project.ProjectLabelsView;

/**
 * A label of the project detail opens the project list.
 */
class DetailLabelsListener implements ProjectLabelsView.LabelSelectListener {
    private final ProjectDetailActivity activity;

    DetailLabelsListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSelected(ProjectLabelEntity entity) {
        // The selected label entity is not used, so every label opens the same list.
        ProjectAllAndCollectionActivity.start(activity);
    }
}
