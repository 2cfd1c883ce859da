/*
 * Asks the detail's presenter to delete the project when the delete prompt is confirmed; cancel
 * does nothing.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Delete this project?": confirming deletes it through the presenter.
 */
class DetailDeleteProjectListener implements OnYesOrNoDialogClickListener {
    private final ProjectDetailActivity activity;

    DetailDeleteProjectListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // Nothing is passed, because the presenter acts on the project it already holds.
            activity.presenter.deleteProject();
        }
    }
}
