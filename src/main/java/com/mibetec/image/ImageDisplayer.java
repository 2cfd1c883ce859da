package com.mibetec.image;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows a project's logo in a circle, as its placeholder is drawn.
 */
public class ImageDisplayer extends CircleBitmapDisplayer {
}
