/*
 * Holds independent static bitmap helpers. They draw a QR code with an optional centred logo,
 * snapshot a laid-out view, build upload object names, decode the first QR code in a bitmap, and
 * read a local picture's size from its header. createFileNames only maps createFileName over a
 * list.
 */
package com.mibetec.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.qrcode.QRCodeUtil;

/**
 * The older screens' bitmap helpers.
 */
public class BitmapUtil {

	/**
	 * A QR code of the content; a non-null logo is drawn in its middle at a fifth of its width.
	 * Null when the content can't be encoded.
	 */
	public static Bitmap createQRCodeBitmap(String content, Bitmap logo) {
		Bitmap qr = QRCodeUtil.generateQRCode(content);
		if (qr == null || logo == null) {
			return qr;
		}
		// The logo is a square one fifth of the QR width, using integer division: a 300 px code
		// gives a 60 px logo drawn at (120, 120).
		int size = qr.getWidth() / 5;
		Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
		// Drawing happens on a mutable ARGB_8888 copy, so the generated qr bitmap itself is left
		// unchanged.
		Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawBitmap(scaled, (qr.getWidth() - size) / 2f, (qr.getHeight() - size) / 2f, null);
		return result;
	}

	/** A picture of the view as it is laid out now. */
	public static Bitmap getViewBitmap(View view) {
		// The view's current width and height are used, so it must already be laid out; a zero
		// size makes createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The OSS object name of a picture: a unique prefix, the time and the file's extension. */
	public static String createFileName(String filePath) {
		String ext = "";
		// An extension only counts when its dot comes after the last slash: "/x/p.jpg" gives
		// ".jpg", while "/a.b/photo" and a null path give "".
		int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
		if (dot >= 0 && dot > filePath.lastIndexOf('/')) {
			ext = filePath.substring(dot);
		}
		// For "/x/p.jpg" the name is the prefix, then the current milliseconds, then ".jpg".
		return StringUtils.uniquePrefix() + System.currentTimeMillis() + ext;
	}

	/** One object name per picture, in the same order. */
	public static java.util.List<String> createFileNames(java.util.List<String> filePaths) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Each path is named separately and in order; a null list throws NullPointerException.
		for (String path : filePaths) {
			names.add(createFileName(path));
		}
		return names;
	}

	/** The text of the first QR code in the bitmap; null when there is none. */
	public static String parseQrCode(Bitmap bitmap) {
		java.util.ArrayList<String> texts = QRCodeUtil.scanQRCode(bitmap);
		// When the bitmap holds several codes, only the first text scanQRCode returns is kept.
		return texts.isEmpty() ? null : texts.get(0);
	}

	/**
	 * The pixel size of a local picture (a path or a file:// address), read from its header; null
	 * for a remote address or a file that isn't a picture.
	 */
	public static ImageDimension getImageDimension(String path) {
		// Remote addresses are refused before any decoding is tried.
		if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
			return null;
		}
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		// Only the header is read, so no pixel memory is allocated however large the picture is.
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(path.replace("file://", ""), options);
		// A file that can't be decoded leaves the out sizes at zero or below, which is treated as
		// not being a picture.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return new ImageDimension(options.outWidth, options.outHeight);
	}
}
