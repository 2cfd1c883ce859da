/*
 * Callback that delivers a BottomMultiBtnDescriptor.ClickType, the same enum the multi-button
 * listener uses.
 */
package com.mibetec.itf;

import com.mibetec.entity.dialog.BottomMultiBtnDescriptor;

public interface OnTwoBtnClickListener {
    void onTwoBtnClick(BottomMultiBtnDescriptor.ClickType clickType);
}
