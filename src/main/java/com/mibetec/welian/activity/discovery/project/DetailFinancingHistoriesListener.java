/*
 * Turns the financing-history edit event into a start of ProjectFinancingHistoryActivity, passing
 * on the project id and the list that the view handed over.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.FinancingHistoryEntity;
import com.mibetec.view.project.ProjectFinancingHistoriesView;

import java.util.ArrayList;

/**
 * Editing the financing history from the project detail opens its list page.
 */
class DetailFinancingHistoriesListener implements ProjectFinancingHistoriesView.FinancingHistoriesEditListener {
    private final ProjectDetailActivity activity;

    DetailFinancingHistoriesListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoriesEdit(int pid, ArrayList<FinancingHistoryEntity> histories) {
        // The histories list is passed through as received, with no copy and no null check made
        // here.
        ProjectFinancingHistoryActivity.start(activity, pid, histories);
    }
}
