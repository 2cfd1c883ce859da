/*
 * On OK only, passes the activity's current dynamicEntity to deleteDynamic, read when the button
 * is pressed rather than when the dialog was built; any other choice does nothing.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The confirmation of deleting the dynamic shown on the detail screen.
 */
class DeleteDynamicListener implements OnYesOrNoDialogClickListener {

    private final DynamicItemDetailActivity activity;

    DeleteDynamicListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.deleteDynamic(activity.dynamicEntity);
        }
    }
}
