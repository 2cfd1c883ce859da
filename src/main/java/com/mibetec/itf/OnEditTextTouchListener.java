/*
 * Single no-argument callback fired on a touch; it carries no event details.
 */
package com.mibetec.itf;

/**
 * @desc EditText监听
 */
public interface OnEditTextTouchListener {
    public void onEditTextTouch();
}
