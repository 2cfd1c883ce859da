package com.common.luban;

import a.does.not.Exists2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.common.util.LogUtil;

import java.io.File;

public class Luban{

    private File sourceFile;
    private String targetPath;
    private boolean ignoreBy;
    private int compressionLevel = 3;

    private volatile static Luban instance = null;

    static {
        // registers this class's native methods with the hotfix helper
        fixHelper.fixfunchotfix(new int[]{1241, 1242, 1243, 1244, 1245, 1246, 1247, 1248, 1249});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }


    private Luban() {
    }


    /**
     * The instance is created on the first call, and later calls return the same one.
     */
    public static Luban get(){
        if(instance == null){
            instance = new Luban();
        }
        return instance;
    }

    /**
     * Turns the bitmap upright using the EXIF orientation of the file at path. A null bitmap
     * returns null. When a new bitmap is made, the input is recycled, so callers must use only the
     * returned bitmap.
     */
    private static Bitmap rotatingImage(String path, Bitmap bitmap) {
        Bitmap tempBitmap = null;
        if (bitmap == null) {
            return null;
        }
        try {
            ExifInterface ei = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, which keeps the bitmap unchanged.
            int attribute = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = null;
            switch (attribute) {
                case ExifInterface.ORIENTATION_NORMAL:
                    tempBitmap = bitmap;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix = new Matrix();
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix = new Matrix();
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix = new Matrix();
                    // -90 degrees is the same turn as 270 degrees clockwise.
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix = new Matrix();
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix = new Matrix();
                    // Transverse, flip vertical and transpose are each a rotation followed by a
                    // horizontal mirror.
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix = new Matrix();
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix = new Matrix();
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                // Undefined or unknown values leave matrix null, so the input is returned as is.
                default:
                    break;

            }
            if (matrix != null) {
                tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // This covers the default case and any null result from createBitmap.
            if (tempBitmap == null) {
                tempBitmap = bitmap;
            }
            // Only recycle the input when a distinct bitmap was produced. Recycling the returned
            // one would hand back an unusable bitmap.
            if ( bitmap != tempBitmap ) {
                bitmap.recycle();
            }
        }catch (Throwable t){
            // If the file cannot be read, tempBitmap is still null, so null is returned and the
            // input bitmap is left as it was.
            LogUtil.e("Luban",t);
        }

        return tempBitmap;
    }

    private native Bitmap a(String path, int width, int height);

    private native File a(File file, String targetPath);

    private native File a(String filePath, Bitmap bitmap, long size);

    private native File a(String sourcePath, String targetPath, int width, int height, long size);

    private native File b(File targetFile, String filename);

    private native String b();

    public native Luban a(File file);

    public native File a();

    public native int[] a(String imagePath);

}
