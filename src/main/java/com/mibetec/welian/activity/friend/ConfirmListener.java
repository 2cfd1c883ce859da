/*
 * Keeps the chosen entry as a plain Object, friend or group chat alike. On OK only, it passes that
 * entry to forwardItem along with an empty second argument.
 */
package com.mibetec.welian.activity.friend;

import com.mibetec.enums.YesOrNoType;
import com.mibetec.itf.OnYesOrNoDialogClickListener;

/**
 * "Share the picture with ...?" of the friend chooser: yes forwards it to the chosen friend or
 * group chat.
 */
class ConfirmListener implements OnYesOrNoDialogClickListener {

    private final FriendChooseActivity activity;
    private final Object item;

    ConfirmListener(FriendChooseActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType) {
        if (yesOrNoType == YesOrNoType.BtnOk) {
            activity.forwardItem(item, "");
        }
    }
}
