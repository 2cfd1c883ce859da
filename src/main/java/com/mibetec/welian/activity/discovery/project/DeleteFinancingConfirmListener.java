/*
 * Answers the stop-financing prompt: only the confirm button calls the editor's cancelFinancing,
 * and any other button leaves the financing untouched.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Stop financing?": confirming cancels the financing.
 */
class DeleteFinancingConfirmListener implements OnYesOrNoDialogClickListener {
    private final ProjectFinancingStateEditActivity activity;

    DeleteFinancingConfirmListener(ProjectFinancingStateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.cancelFinancing();
        }
    }
}
