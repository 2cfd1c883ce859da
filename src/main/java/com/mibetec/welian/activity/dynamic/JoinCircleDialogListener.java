/*
 * On OK only, hands onJoinCircleClick the dynamicEntity the activity holds at click time; any
 * other choice does nothing.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The prompt to join the dynamic's circle before praising or commenting: confirming joins (or
 * asks for a reason first when the circle wants one).
 */
class JoinCircleDialogListener implements OnYesOrNoDialogClickListener {

    private final DynamicItemDetailActivity activity;

    JoinCircleDialogListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.onJoinCircleClick(activity.dynamicEntity);
        }
    }
}
