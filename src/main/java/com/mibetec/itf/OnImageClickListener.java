/*
 * Single no-argument image click callback with no payload.
 */
package com.mibetec.itf;

public interface OnImageClickListener {

    void onImageClick();

}
