/*
 * Closes the revise editor through its close method only on BtnOk. Any other answer leaves the
 * editor and its changes as they are.
 */
package com.mibetec.welian.activity.discovery.project.editor;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Leave? What you changed is lost": "leave" closes the revise editor.
 */
class QuitDialogListener implements OnYesOrNoDialogClickListener {
    private final ReviseProjectStepOneActivity activity;

    QuitDialogListener(ReviseProjectStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.close();
        }
    }
}
