/*
 * Single no-argument touch callback; the implementer receives no event details.
 */
package com.mibetec.itf;

public interface OnEditTouchListener {
    void onEditTouch();
}
