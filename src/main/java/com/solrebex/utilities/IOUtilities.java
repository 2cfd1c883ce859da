/*
 * Reads a whole file as UTF-8 text in 4096-byte chunks, giving null instead of throwing on
 * failure.
 */
package com.solrebex.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public class IOUtilities {

	/** The file's text (UTF-8), or null when it can't be read. */
	public static String readFromFile(String path) {
		File file = new File(path);
		// A missing path or a directory gives null before any stream opens.
		if (!file.isFile())
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed in finally even after a read error; a failure to close is
			// ignored.
			if (in != null)
				try {
					in.close();
				} catch (IOException ignored) {
				}
		}
	}
}
