/*
 * Closes the create editor through its close method only when the dialog reports BtnOk. Any other
 * answer keeps the editor open with its input.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Leave? What you typed is lost": "leave" closes the create editor.
 */
class QuitConfirmListener implements OnYesOrNoDialogClickListener {
    private final CreateProjectStepOneActivity activity;

    QuitConfirmListener(CreateProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.close();
        }
    }
}
