package com.mibetec.utility;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads an image address into a view through the image loader; a null address shows the
 * view's empty-address picture.
 */
public class ImageUtils2 {

    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
