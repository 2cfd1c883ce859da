/*
 * Compresses an image file to a JPEG in a target directory. load sets the source, and compress
 * builds a timestamped output name and calls compressFile, which picks a target size from the
 * image bounds and then either returns the source unchanged or decodes, rotates, scales and saves
 * it. Decoding uses a power-of-two sample size, rotation follows the EXIF orientation, and saving
 * lowers JPEG quality until the byte size fits. The source set by load stays on the shared
 * instance and is read by compress, so load must come first.
 */
package com.common.luban;

import a.does.not.Exists2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import com.ali.fixHelper;
import com.common.util.FileUtil;
import com.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban{

    private File sourceFile;
    /**
     * Output directory; when it is null, getTargetDir falls back to FileUtil.getImageThumbPath.
     */
    private String targetPath;
    /**
     * When true, compressFile returns the source file itself if it already fits the size and
     * 1280-pixel limits.
     */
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
     * Returns the single shared instance, creating it on the first call; its fields keep their
     * values across uses.
     */
    public static Luban get(){
        if(instance == null){
            instance = new Luban();
        }
        return instance;
    }

    /**
     * Applies the EXIF orientation of the file at path to bitmap. For normal or unknown
     * orientations it returns the input, and it recycles the input when a transformed copy
     * replaces it.
     */
    private static Bitmap rotatingImage(String path, Bitmap bitmap) {
        Bitmap tempBitmap = null;
        if (bitmap == null) {
            return null;
        }
        try {
            ExifInterface ei = new ExifInterface(path);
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
                    // -90 here gives the same result as a 270-degree clockwise turn.
                    matrix.setRotate(-90);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix = new Matrix();
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix = new Matrix();
                    matrix.setRotate(-90);
                    // postScale runs after the rotation: the image is turned first, then mirrored
                    // horizontally.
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
                default:
                    break;

            }
            if (matrix != null) {
                tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Orientation values not listed leave matrix null, so the input is returned as it is.
            if (tempBitmap == null) {
                tempBitmap = bitmap;
            }
            // Only a replaced input is recycled; recycling the returned bitmap would leave the
            // caller with an unusable image.
            if ( bitmap != tempBitmap ) {
                bitmap.recycle();
            }
        }catch (Throwable t){
            LogUtil.e("Luban",t);
        }

        return tempBitmap;
    }

    /**
     * 按目标宽高采样解码
     */
    private Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while the halved size still covers the target. For 4000x3000 and a
        // 1280x960 target, 2000x1500 passes and 1000x750 fails, so the sample is 2.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按图片的大小和长宽比得出目标尺寸和文件大小（KB），再压缩
     */
    private File compressFile(File file, String targetPath) {
        String path = file.getAbsolutePath();
        int[] size = getImageSize(path);
        int w = size[0];
        int h = size[1];
        // Bounds of zero or less mean the file could not be decoded as an image.
        if (w <= 0 || h <= 0) {
            return null;
        }
        int shortSide = Math.min(w, h);
        int longSide = Math.max(w, h);
        // 长边不超过 1280，短边按比例
        double scale = longSide > 1280 ? 1280.0 / longSide : 1.0;
        // For example, 4000x3000 gives a scale of 0.32 and a 1280x960 result.
        int thumbW = (int) Math.round(w * scale);
        int thumbH = (int) Math.round(h * scale);
        // 目标大小：按像素数从 60KB 到 300KB
        long maxSize = Math.max(60, Math.min(300, (long) thumbW * thumbH / 5000));
        // This is the only path that returns the source file rather than a new JPEG.
        if (ignoreBy && file.length() / 1024 <= maxSize && longSide <= 1280) {
            return file;
        }
        return compressImage(path, targetPath, thumbW, thumbH, maxSize);
    }

    /**
     * 以 JPEG 保存，逐步降低质量直到不超过 size KB
     */
    private File saveImage(String filePath, Bitmap bitmap, long size) {
        if (bitmap == null) {
            return null;
        }
        // Compressing into memory first lets the size be checked before anything is written.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Quality goes 100, 94, 88 down to 10 and stops there, so the saved file can still be
        // larger than size.
        while (stream.size() / 1024 > size && quality > 10) {
            stream.reset();
            quality -= 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            out.write(stream.toByteArray());
            out.flush();
        } catch (IOException e) {
            LogUtil.e("Luban", e);
            // The finally block still closes the stream before null is returned.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new File(filePath);
    }

    private File compressImage(String sourcePath, String targetPath, int width, int height, long size) {
        // Decoding happens before rotation, so width and height still follow the orientation the
        // file was stored in.
        Bitmap bitmap = rotatingImage(sourcePath, decodeSampledBitmap(sourcePath, width, height));
        if (bitmap == null) {
            return null;
        }
        // After a quarter turn the bitmap no longer matches the target's shape, so the target is
        // swapped: 1280x960 becomes 960x1280 for a portrait bitmap.
        if ((bitmap.getWidth() > bitmap.getHeight()) != (width > height)) {
            int t = width;
            width = height;
            height = t;
        }
        // Only shrinks: Math.min keeps each side from growing, and a bitmap already within bounds
        // keeps its size.
        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.min(width, bitmap.getWidth()), Math.min(height, bitmap.getHeight()), true);
            // createScaledBitmap can return the same object, so only a replaced bitmap is
            // recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File result = saveImage(targetPath, bitmap, size);
        // Recycled after saving, whether or not the save succeeded.
        bitmap.recycle();
        return result;
    }

    /**
     * 目录 targetFile 下名为 filename 的文件
     */
    private File getTargetFile(File targetFile, String filename) {
        // If the directory cannot be made, saveImage fails to open the output file and compress
        // returns null.
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        return new File(targetFile, filename);
    }

    /**
     * 压缩结果存放的目录
     */
    private String getTargetDir() {
        return targetPath != null ? targetPath : FileUtil.getImageThumbPath();
    }

    /**
     * 设置要压缩的文件
     */
    public Luban load(File file) {
        // Must be called before compress; the file stays set on the shared instance for later
        // calls.
        sourceFile = file;
        return this;
    }

    /**
     * 压缩，返回压缩后的文件；失败时为 null
     */
    public File compress() {
        if (sourceFile == null || !sourceFile.isFile()) {
            return null;
        }
        // The output name is the current millis, an underscore, the source name without its last
        // extension, and .jpg, so photo.png becomes <millis>_photo.jpg.
        File target = getTargetFile(new File(getTargetDir()), System.currentTimeMillis() + "_" + sourceFile.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try {
            // Catching Throwable also turns out-of-memory errors during decode or save into a null
            // result.
            return compressFile(sourceFile, target.getAbsolutePath());
        } catch (Throwable t) {
            LogUtil.e("Luban", t);
            return null;
        }
    }

    /**
     * 图片的宽和高
     */
    public int[] getImageSize(String imagePath) {
        // Reads only the bounds; a file that cannot be decoded gives non-positive values.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{options.outWidth, options.outHeight};
    }

}
