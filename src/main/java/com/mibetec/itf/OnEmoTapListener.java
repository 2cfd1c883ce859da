/*
 * Callback that delivers the integer position of the tapped item.
 */
package com.mibetec.itf;

public interface OnEmoTapListener {
    void onEmoTap(int position);
}
