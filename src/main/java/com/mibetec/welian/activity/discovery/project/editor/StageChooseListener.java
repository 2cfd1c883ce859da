/*
 * Turns the sheet's click type into a stage number and passes it to the presenter of whichever
 * editor the listener was built for. Each constructor sets exactly one activity field, and create
 * is checked first.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;
import com.mibetec.itf.OnMultiBtnClickListener;

/**
 * The project stage sheet: the four buttons are the stages 1 to 4 (the fourth "closed"); cancel
 * keeps the stage.
 */
class StageChooseListener implements OnMultiBtnClickListener {
    private final CreateProjectStepOneActivity create;
    private final ReviseProjectStepOneActivity revise;

    StageChooseListener(CreateProjectStepOneActivity activity) {
        this.create = activity;
        this.revise = null;
    }

    StageChooseListener(ReviseProjectStepOneActivity activity) {
        this.create = null;
        this.revise = activity;
    }

    @Override
    public void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType) {
        int stage;
        // ClickOne to ClickFour map in order onto 1 to 4; for example, ClickThree gives stage 3.
        switch (clickType) {
            case ClickOne:
                stage = 1;
                break;
            case ClickTwo:
                stage = 2;
                break;
            case ClickThree:
                stage = 3;
                break;
            case ClickFour:
                stage = 4;
                break;
            default:
                // Any other click type returns here, so the presenter is never called with an
                // unset stage.
                return;
        }
        if (create != null) {
            create.presenter.getProjectStage(stage);
        } else {
            revise.presenter.getProjectStage(stage);
        }
    }
}
