/*
 * Single callback with no argument; the tap carries no data.
 */
package com.mibetec.listener;

/**
 * Told when the picture of an empty-content view is tapped.
 */
public interface ImageAddListener {
    void onImageClick();
}
