/*
 * Reads a text file through FileUtils.readFile.
 */
package com.mibetec.utility;

public class FileRead {

	public static String readTxtFile(String path) {
		return FileUtils.readFile(path);
	}
}
