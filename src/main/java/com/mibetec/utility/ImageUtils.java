/*
 * Prepares pictures for upload and saving. Compression checks that the file exists and then either
 * hands it to com.common.picmgr or decodes it, scales it down to fit a box and caches it as a
 * JPEG. Other methods write a bitmap to the picture folder, turn a picked uri into a file path,
 * and load an address through Universal Image Loader.
 */
package com.mibetec.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.common.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The older screens' picture helpers: compress a picked picture before upload, save a bitmap.
 */
public class ImageUtils {

	/** The compressed copy's path; a missing file is reported. */
	public static String compressImage(String path) throws FileNotFoundException {
		// A missing path is reported as FileNotFoundException before any decoding, instead of a
		// null result.
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		return com.common.picmgr.ImageUtils.compressImage(path);
	}

	/** A copy scaled down to fit maxWidth x maxHeight, saved as a JPEG in the picture cache; its path. */
	public static String compressImage(String path, int maxWidth, int maxHeight) throws FileNotFoundException {
		if (path == null || !new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		Bitmap bitmap = com.common.picmgr.ImageUtils.decodeBitmap(path, null, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}
		// Scales by the tighter of the two ratios and never enlarges: 2000x1000 into 800x800 gives
		// min(0.4, 0.8) = 0.4, so 800x400, while a picture already inside the box keeps scale 1.
		float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
		if (scale < 1f) {
			// The Math.max keeps each side at least 1 px, so a very thin picture can't scale down
			// to a zero-size bitmap.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		// Named by the current milliseconds, so each call writes a new cache file.
		return com.common.picmgr.ImageUtils.saveImageToCache(bitmap, System.currentTimeMillis() + ".jpg");
	}

	/** Same as compressImage (the older callers' name). */
	public static String compressPicture(String path) throws FileNotFoundException {
		return compressImage(path);
	}

	/** Saves the bitmap as a JPEG in the picture folder; its path, or null when it can't be written. */
	public static String saveBitmapToFile(Context context, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		// The file name is the current time in milliseconds in FileUtil's picture folder.
		String path = FileUtil.getImageSavePath() + File.separator + System.currentTimeMillis() + ".jpg";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 100 is the least JPEG compression.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return path;
		} catch (Exception e) {
			return null;
		} finally {
			// The stream is closed in every case, and a failure while closing is ignored because
			// the path has already been decided.
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** The file path of a picked picture: a file uri's own path, or the media store's data column; null if unknown. */
	public static String getRealPath(Context context, android.net.Uri uri) {
		// A file uri already holds the path, so the content resolver is only queried for other
		// schemes.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		android.database.Cursor cursor = null;
		try {
			// Asks the media store for the DATA column, which holds the file path; the first row
			// is the answer.
			cursor = context.getContentResolver().query(uri,
					new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the cursor is null or empty, or the query threw an exception.
		return null;
	}

/**
 * Loads an image address into a view through the image loader; a null address shows the
 * view's empty-address picture.
 */
    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
