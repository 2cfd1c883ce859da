/*
 * Callback that delivers a BottomMultiBtnDescriptor.ClickType, so one handler can branch on which
 * button fired.
 */
package com.mibetec.itf;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;

public interface OnMultiBtnClickListener {
    void onThreeBtnClick(BottomMultiBtnDescriptor.ClickType clickType);
}
