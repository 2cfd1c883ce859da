/*
 * No-argument callback for a camera click that carries no data.
 */
package com.mibetec.itf;

public interface OnCamreaClickListener {
    void onCamreaClick();
}
