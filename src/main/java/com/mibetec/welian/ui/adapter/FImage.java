/*
 * Lets an image list read any picture type through its url.
 */
package com.mibetec.welian.ui.adapter;

/**
 * A picture shown by an image list: where it is.
 */
public interface FImage {
    String getUrl();
}
