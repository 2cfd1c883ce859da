/*
 * A hook that takes a loaded bitmap and returns the bitmap to use instead.
 */
package com.common.picmgr;

import android.graphics.Bitmap;

/**
 * 图片加载后的加工
 */
public interface ImagePostProcessor {

    Bitmap process(Bitmap bitmap);
}
