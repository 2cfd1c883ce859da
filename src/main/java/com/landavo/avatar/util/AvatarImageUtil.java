/*
 * Decodes an image file into a Bitmap and resizes a Bitmap to a given size, each as a single call
 * into the Android graphics API.
 */
package com.landavo.avatar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a cropped avatar file and scales it for display.
 */
public class AvatarImageUtil {

    /** The picture at path, or null when it can't be read. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** bitmap scaled to width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The final true turns on filtering, which smooths the pixels when the size changes.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
