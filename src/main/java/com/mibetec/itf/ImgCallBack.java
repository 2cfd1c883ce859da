/*
 * Callback that receives an ImageView paired with a Bitmap, so the implementer can apply or
 * inspect the result.
 */
package com.mibetec.itf;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView imageView, Bitmap bitmap);
}
