/*
 * Callback that delivers a YesOrNoType plus the single input string from the dialog.
 */
package com.mibetec.itf;

import com.mibetec.enums.YesOrNoType;

public interface OnYesOrNoEditClickListener {
    public void onYesOrNoEditClick(YesOrNoType yesOrNoType, String oneEdit);
}
