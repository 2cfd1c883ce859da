/*
 * Click callback variant that passes one String to the implementer.
 */
package com.mibetec.itf;

public interface OnBtnClickListener2 {
    void onBtnClick(String str);
}
