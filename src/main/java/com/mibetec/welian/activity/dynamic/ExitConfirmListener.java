/*
 * On OK only, calls finish directly rather than onBackPressed, so the back handling that asks this
 * question does not run again; any other choice leaves the user on the screen.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The leave dialog of the publish screen: confirming drops the edit and closes the screen.
 */
class ExitConfirmListener implements OnYesOrNoDialogClickListener {

    private final PublishDynamicActivity activity;

    ExitConfirmListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.finish();
        }
    }
}
