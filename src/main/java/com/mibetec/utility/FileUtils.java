/*
 * Provides file helpers: reading and writing UTF-8 text, taking a name from a URL, existence
 * checks, SD card checks from FileUtil, and folders under FileUtil's storage root that are created
 * on demand. Some methods are just other names for the same call.
 */
package com.mibetec.utility;

import com.common.util.FileUtil;
import com.solrebex.utilities.IOUtilities;

import java.io.File;

public class FileUtils {

	/** The file's text, or null when there is none. */
	public static String readFile(String path) {
		// A null path returns null without reading.
		return path == null ? null : IOUtilities.readFromFile(path);
	}

	public static String read(String path) {
		return readFile(path);
	}

	/** Writes the text to the file, replacing it; a failure leaves no cache and is not reported. */
	public static void write(String path, String content) {
		java.io.File file = new java.io.File(path);
		// Creates missing parent folders first so that opening the stream can succeed.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// Opening the file truncates it, and the text is written as UTF-8; try-with-resources
		// closes the writer even when writing fails.
		try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
			out.write(content);
		} catch (java.io.IOException e) {
			// A failure is only printed, so callers can't tell whether the write happened.
			e.printStackTrace();
		}
	}

	public static boolean isSdcardExist() {
		return isSdCardAvailable();
	}

	/** The last path segment of a URL. */
	public static String getNameFromUrl(String url) {
		if (url == null)
			return null;
		// Keeps what follows the last slash: "a/b/c.png" gives "c.png", and a string with no slash
		// is returned whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}

/**
 * The old versions' folders, under the program's storage root (com.common.util.FileUtil).
 */
	private static String dir(String name) {
		// Each call creates the folder if it is missing; a failed mkdirs is ignored and the path
		// is still returned.
		File dir = new File(FileUtil.storageRootPath, name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getCacheDir() {
		return dir("cache");
	}

	public static String getDownloadDir() {
		return dir("download");
	}

	public static String getImageCachePath() {
		return dir("imageCache");
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean exists(String path) {
		return isFileExist(path);
	}

	public static boolean hasSdCard() {
		return FileUtil.isCanUseSdCard();
	}

	public static boolean isSdCardAvailable() {
		return FileUtil.isCanUseSdCard();
	}
}
