/*
 * Callback that reports the new boolean checked state after the switch changes.
 */
package com.mibetec.itf;

/**
 * 左右滑动切换
 */
public interface OnSwitchButtonChangedListener {
    public void onSwitchButtonChanged(boolean checked);
}
