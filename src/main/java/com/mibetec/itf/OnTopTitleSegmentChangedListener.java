/*
 * Callback that reports the integer index of the newly selected segment.
 */
package com.mibetec.itf;

public interface OnTopTitleSegmentChangedListener {
    public void onTopTitleChanged(int index);
}
