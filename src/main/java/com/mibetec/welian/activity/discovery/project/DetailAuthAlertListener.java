/*
 * Sends the user to investor authentication when the alert's confirm button is tapped; any other
 * answer does nothing.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;
import com.mibetec.welian.UIHelper;

/**
 * "Only authenticated investors can talk": the confirm button opens the investor authentication.
 */
class DetailAuthAlertListener implements OnYesOrNoDialogClickListener {
    private final ProjectDetailActivity activity;

    DetailAuthAlertListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            // The second argument is the localised details string, read from resources at click
            // time.
            UIHelper.jumpToImInvestor(activity, activity.getString(com.mibetec.welian.R.string.details));
        }
    }
}
