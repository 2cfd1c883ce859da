package com.mibetec.utility;

import com.solrebex.utilities.IOUtilities;

public class FileUtils {

	/** The file's text, or null when there is none. */
	public static String readFile(String path) {
		return path == null ? null : IOUtilities.readFromFile(path);
	}

	public static String read(String path) {
		return readFile(path);
	}

	/** Writes the text to the file, replacing it; a failure leaves no cache and is not reported. */
	public static void write(String path, String content) {
		java.io.File file = new java.io.File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
			out.write(content);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isSdcardExist() {
		return FileUtils2.isSdCardAvailable();
	}

	/** The last path segment of a URL. */
	public static String getNameFromUrl(String url) {
		if (url == null)
			return null;
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
