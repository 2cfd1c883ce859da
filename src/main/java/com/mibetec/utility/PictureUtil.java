/*
 * Turns pictures into Base64 text or smaller JPEG files. One method decodes, compresses, stores
 * and encodes in one pass, one reads a stored file back as Base64, and one scales a picture down
 * for upload. Gallery Uris become file paths through this package's ImageUtils, not the picmgr
 * ImageUtils imported here.
 */
package com.mibetec.utility;

import android.graphics.Bitmap;
import android.util.Base64;

import com.common.picmgr.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures sent in the old chat: a picture is kept as JPEG in the chat's folder, and
 * sent as Base64 of that JPEG.
 */
public class PictureUtil {

	/** Keeps the picture at path as JPEG in folder/name and returns its Base64; "" when it can't be read. */
	public static String bitmapToString(String path, String folder, String name) {
		// The picmgr ImageUtils decodes the file; a picture that can't be read ends here with "".
		Bitmap bitmap = ImageUtils.decodeBitmap(path);
		if (bitmap == null)
			return "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The JPEG is made once at quality 80, and the same bytes are written to disk and encoded,
		// so the stored file and the returned text match.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		try {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			out.write(bytes.toByteArray());
			out.close();
		} catch (IOException e) {
			// A failed write is only logged; the Base64 is still returned, so the caller can't
			// tell whether the file exists.
			e.printStackTrace();
		}
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * A picture to upload: the picture at path, scaled to at most 1280 px, as a JPEG beside it
	 * ("name_thumb.jpg"); returns that file's path.
	 */
	public static String bitmapToThumbnail(String path) throws FileNotFoundException {
		File source = new File(path);
		if (!source.isFile()) {
			throw new FileNotFoundException(path);
		}
		android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read, not the pixels, so a large picture is
		// measured without loading it.
		android.graphics.BitmapFactory.decodeFile(path, bounds);
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		options.inSampleSize = 1;
		// Halves until the longer side fits: a 4000 px side gives 4000 at 1, 2000 at 2 and 1000 at
		// 4, so the picture is decoded at 1/4, 1000 px. A side of 1280 or less keeps sample size
		// 1.
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new FileNotFoundException(path);
		}
		// Replaces only the last extension: "IMG_1.png" becomes "IMG_1_thumb.jpg", "a.b.png"
		// becomes "a.b_thumb.jpg", and a name with no dot just gets "_thumb.jpg". An earlier
		// thumbnail with the same name is overwritten.
		File thumb = new File(source.getParentFile(), source.getName().replaceAll("\\.[^.]*$", "") + "_thumb.jpg");
		try {
			FileOutputStream out = new FileOutputStream(thumb);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			// A write failure is reported as a FileNotFoundException naming the thumbnail path, so
			// callers catch one exception type for every failure.
			throw new FileNotFoundException(thumb.getPath());
		}
		return thumb.getPath();
	}

	/** The file path of a picture picked in the gallery; null when it has none. */
	public static String getPictureStorePath(android.content.Context context, android.net.Uri uri) {
		return com.mibetec.utility.ImageUtils.getRealPath(context, uri);
	}

	/** The Base64 of a picture kept before; "" when it is gone. */
	public static String bitmapToString(String savedPath) {
		try {
			FileInputStream in = new FileInputStream(savedPath);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// The loop stops when read returns -1 at end of file; the whole file is held in memory
			// before encoding.
			while ((n = in.read(buf)) > 0)
				bytes.write(buf, 0, n);
			in.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			return "";
		}
	}
}
