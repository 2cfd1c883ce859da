/*
 * Decodes image files with power-of-two downsampling, crops, copies and converts bitmaps, and
 * writes them as JPEG files under paths that FileUtil provides. decodeBitmap reads the bounds
 * first and lets sampleSize pick the decode scale. Every saving helper goes through saveBitmap,
 * which returns the written path or null, and bitmapConfig is shared by every method that creates
 * a bitmap.
 */
package com.common.picmgr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.luban.Luban;
import com.common.util.FileUtil;
import com.common.util.LogUtil;
import com.common.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片的解码、压缩、保存
 */
public class ImageUtils {

    /** 解码图片使用的格式 */
    public static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * 按需要的宽高采样解码，宽高不大于 0 时按原图
     */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A null path, a missing file or a directory gives null before any decoding.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(path, bounds);
            // A caller's options object is reused, and its inJustDecodeBounds and inSampleSize are
            // overwritten here.
            BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            LogUtil.e("ImageUtils", e);
            return null;
        }
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(path, null, 0, 0);
    }

    public static Bitmap getBitmapByPath(String path) {
        return decodeBitmap(path);
    }

    /**
     * Doubles the sample while the halved image still covers every requested side, and a side of 0
     * or less is ignored. For example, 1000x800 with 200x200 goes 1, 2, 4 and stops because 1000/8
     * is 125, so 4 is returned.
     */
    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 && reqHeight <= 0) {
            return sample;
        }
        while ((reqWidth <= 0 || width / (sample * 2) >= reqWidth) && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 压缩图片（Luban），返回压缩后的文件路径；压缩失败时为原路径
     */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        // When Luban gives no file, the original path is returned.
        File compressed = Luban.get().load(new File(path)).compress();
        return compressed == null ? path : compressed.getAbsolutePath();
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The copy is mutable, and a bitmap with no reported config is copied as bitmapConfig.
        return bitmap.copy(bitmap.getConfig() == null ? bitmapConfig : bitmap.getConfig(), true);
    }

    /**
     * 取中间的正方形并缩放到 size
     */
    public static Bitmap squareBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int edge = Math.min(w, h);
        // Centre crop: 400x300 gives an edge of 300 taken from x 50, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (w - edge) / 2, (h - edge) / 2, edge, edge);
        return edge == size ? square : Bitmap.createScaledBitmap(square, size, size, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap().copy(bitmapConfig, true);
        }
        // Drawables with no intrinsic size report -1, so at least 1x1 is used because a bitmap
        // can't have a zero side.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存到图片缓存目录，返回文件路径
     */
    public static String saveImageToCache(Bitmap bitmap, String name) {
        return saveBitmap(bitmap, FileUtil.getImageCacheFilePath(name));
    }

    /**
     * 把 view 画成图片保存，返回文件路径
     */
    public static String createImageFileFromView(View view) {
        // Uses the same 1-pixel minimum for a view that has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), bitmapConfig);
        view.draw(new Canvas(bitmap));
        // The file name is the MD5 of the current time in milliseconds plus .jpg.
        String path = FileUtil.getImageSavePath() + File.separator + MD5.toMD5String("" + System.currentTimeMillis()) + ".jpg";
        return saveBitmap(bitmap, path);
    }

    /**
     * 把图片文件复制到相册目录，返回新路径
     */
    public static String saveImageToGallery(String localPath) {
        if (localPath == null || !new File(localPath).isFile()) {
            return null;
        }
        try {
            String name = new File(localPath).getName();
            // A name without an extension gets .jpg: "abc" becomes "abc.jpg", while "a.png" stays
            // as it is.
            String target = FileUtil.getImageSavePath() + File.separator + (name.contains(".") ? name : name + ".jpg");
            return FileUtil.saveFile(new FileInputStream(localPath), target);
        } catch (Exception e) {
            LogUtil.e("ImageUtils", e);
            return null;
        }
    }

    /**
     * Writes a JPEG at quality 90; it returns null for a null or recycled bitmap or for any
     * exception, which is logged.
     */
    private static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (Exception e) {
            LogUtil.e("ImageUtils", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
