/*
 * Starts the gallery picker or the camera for a result, so the activity's onActivityResult must
 * tell the two apart by request code 0 or 1.
 */
package com.mibetec.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a picture for the old chat: the result comes back to the activity's onActivityResult,
 * request 0 from the gallery (the picture's uri as data), request 1 from the camera (the picture in
 * avatarimage.jpg on external storage).
 */
public class ImageUtil {

    /** 从相册选择图片 */
    public static void choosePictureFromStore(Context context) {
        // The context must be an Activity; any other context fails the cast with
        // ClassCastException.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /** 拍照 */
    public static void choosePictureFromCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to one fixed file, so each new photo replaces the previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatarimage.jpg")));
        ((Activity) context).startActivityForResult(intent, 1);
    }
}
