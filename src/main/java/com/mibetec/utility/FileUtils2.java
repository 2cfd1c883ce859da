package com.mibetec.utility;

import com.common.util.FileUtil;

import java.io.File;

/**
 * The old versions' folders, under the program's storage root (com.common.util.FileUtil).
 */
public class FileUtils2 {

	private static String dir(String name) {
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
