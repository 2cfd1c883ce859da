/*
 * Minimal click callback; the implementer receives no data about the click.
 */
package com.mibetec.itf;

public interface OnBtnClickListener {
    void onBtnClick();
}
