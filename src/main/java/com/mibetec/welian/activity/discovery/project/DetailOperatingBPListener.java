/*
 * Splits the BP view's events between screens and the presenter. Editing the BP or the operating
 * data starts a new activity, while a tap on the BP itself goes to the presenter.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.BPEntity;
import com.mibetec.entity.OperateDataEntity;
import com.mibetec.view.project.ProjectOperatingBPView;

import java.util.ArrayList;

/**
 * Business plan and operating data of the project detail: editing the BP opens the BP list, the BP
 * itself is fetched through the presenter, editing the data opens the data page.
 */
class DetailOperatingBPListener implements ProjectOperatingBPView.BPListener {
    private final ProjectDetailActivity activity;

    DetailOperatingBPListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBpEdit(int pid, BPEntity bp) {
        MyBPListActivity.start(activity, pid, bp);
    }

    @Override
    public void onBpClick() {
        activity.presenter.clickBP();
    }

    @Override
    public void onOperateEdit(int pid, ArrayList<OperateDataEntity> operateData) {
        // Only the project id is passed on; the operating data list given to this method is not
        // forwarded.
        ProjectOperateDataAddActivity.start(activity, pid);
    }
}
