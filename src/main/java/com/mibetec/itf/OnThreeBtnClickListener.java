/*
 * Reports which BottomThreeBtnDescriptor click type was pressed.
 */
package com.mibetec.itf;

import com.mibetec.entity.dialog.BottomThreeBtnDescriptor;

public interface OnThreeBtnClickListener {

    void onThreeBtnClick(BottomThreeBtnDescriptor.ClickType clickType);
}
