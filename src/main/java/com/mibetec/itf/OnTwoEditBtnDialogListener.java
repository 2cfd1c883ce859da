/*
 * Callback that returns two edited strings plus a nested enum telling whether the left or the
 * right button fired.
 */
package com.mibetec.itf;

public interface OnTwoEditBtnDialogListener {
    void onTwoEditBtnDialog(TwoEditBtnType twoEditBtnType, String Edit1, String Edit2);

    enum TwoEditBtnType {
        ClickLeft,
        ClickRight
    }
}
