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
