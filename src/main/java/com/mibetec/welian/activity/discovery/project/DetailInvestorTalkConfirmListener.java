/*
 * Handles the answer to a yes-or-no dialog about talking to a project. Only OK leads to a request.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Talk to this project?": confirming sends the talk feedback (status 2), which opens the chat.
 */
class DetailInvestorTalkConfirmListener implements OnYesOrNoDialogClickListener {
    private final ProjectDetailActivity activity;

    DetailInvestorTalkConfirmListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // Status 2 marks talk feedback, and its reason argument is left empty here. The
            // no-interest path (status 1) fills that argument in instead.
            activity.presenter.investorFeedbackToProject(2, "");
        }
    }
}
