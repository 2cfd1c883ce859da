/*
 * Callback that delivers a YesOrNoType, so one handler can branch on the dialog's answer.
 */
package com.mibetec.itf;

import com.mibetec.enums.YesOrNoType;

public interface OnYesOrNoDialogClickListener {
    public void onYesOrNoDialogClick(YesOrNoType yesOrNoType);
}
