/*
 * Connects the financing-info view's two buttons to the detail activity: one goes through the
 * presenter, the other opens a dialog shown by the activity.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.view.project.ProjectFinancingInfoView;

/**
 * Financing info of the project detail: talk asks the presenter to start a talk, the
 * authentication button opens the investor authentication.
 */
class DetailFinancingInfoListener implements ProjectFinancingInfoView.FinancingInfoActionListener {
    private final ProjectDetailActivity activity;

    DetailFinancingInfoListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTalkClick() {
        // The talk button uses the same presenter handler as the collection layout, so both run
        // through one flow.
        activity.presenter.onCollectionLayoutClick();
    }

    @Override
    public void onAuthInvestorClick() {
        activity.showAuthAlertDialog();
    }
}
