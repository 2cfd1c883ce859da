/*
 * On OK only, passes reportDynamic the dynamicEntity the activity holds at click time; any other
 * choice sends nothing.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * The confirmation of reporting the dynamic shown on the detail screen.
 */
class ReportDialogListener implements OnYesOrNoDialogClickListener {

    private final DynamicItemDetailActivity activity;

    ReportDialogListener(DynamicItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.reportDynamic(activity.dynamicEntity);
        }
    }
}
