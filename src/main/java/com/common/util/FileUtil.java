/*
 * Collects file helpers for the app. It builds one folder per purpose, either under external
 * storage or, when that is not mounted, under the app cache directory, and it creates the folder
 * on each lookup. Objects are kept in the app's private files as JSON text (saveObjToData with
 * getObjectFromData) or through Java serialization (saveSerializableToData with
 * getSerializableFromData). getFixedInfo and saveFixedInfo mirror a short text value between a
 * file in the public Android folder and DataStoreUtils. The rest maps URLs to file names and MIME
 * types, formats sizes and copies streams.
 */
package com.common.util;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.common.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class FileUtil {

	/**
	 * Absolute path of the public Android folder on primary external storage; saveFixedInfo and
	 * getFixedInfo always use this folder.
	 */
	private static String androidDirPath = Environment
			.getExternalStoragePublicDirectory("Android").getAbsolutePath();
	/**
	 * Root that getCachePath uses while external storage is mounted; the static block below sets
	 * it once, to androidDirPath or to an empty string.
	 */
	public static String storageRootPath;

	static {
		// Runs when the class loads, so BaseApplication.application must already be set the first
		// time FileUtil is used; the root is empty when the app has no external files dir.
		if (BaseApplication.application.getExternalFilesDir("") != null) {
			storageRootPath = androidDirPath;
		} else {
			storageRootPath = "";
		}
	}

	public static String getImageCachePath() {
		return getCachePath("image");
	}

	public static String getImageSavePath() {
		return getCachePath("save");
	}

	public static String getImageThumbPath() {
		return getCachePath("thumb");
	}

	public static String getDownloadCatchPath() {
		return getCachePath("download");
	}

	public static String getPDFPath() {
		return getCachePath("pdf");
	}

	public static String getLogPath() {
		return getCachePath("log");
	}

	public static String getVoicePath() {
		return getCachePath("voice");
	}

	/** The folder of the older screens' cached list answers (text files). */
	public static String getTxtFolder() {
		return getCachePath("txt");
	}

	/** The folder of the pictures sent in the chat with one user (the older chat screens). */
	public static String getChatFolder(int uid) {
		// Each user id gets its own subfolder, e.g. uid 42 gives <chat folder>/42, and the folder
		// is created before the path is returned.
		String path = getCachePath("chat") + File.separator + uid;
		createDirPath(path);
		return path;
	}

	public static String getLogPathSub(String subPath) {
		String path = getLogPath() + File.separator + subPath;
		createDirPath(path);
		return path;
	}

	public static String getImageCacheFilePath(String filename) {
		return getImageCachePath() + File.separator + filename;
	}

	/**
	 * Resolves appendInfo under storageRootPath when isCanUseSdCard reports mounted, otherwise
	 * under the app cache dir, e.g. "image" gives <root>/image; the folder is created on every
	 * call so callers can write into it at once.
	 */
	private static String getCachePath(String appendInfo) {
		String path;
		if (isCanUseSdCard()) {
			path = storageRootPath + File.separator + appendInfo;
		} else {
			path = BaseApplication.application.getCacheDir().getPath()
					+ File.separator + appendInfo;
		}
		createDirPath(path);
		return path;
	}

	/**
	 * Makes sure a directory exists at folder; a plain file already at that path is deleted and
	 * replaced by the directory.
	 */
	private static void createDirPath(String folder) {
		File f = new File(folder);
		if (!f.exists()) {
			f.mkdirs();
		} else if (f.isFile()) {
			f.delete();
			f.mkdirs();
		}
	}

	public static String getFileNameByUrl(String url) {
		return getFileNameByUrl(getImageCachePath(), url);
	}

	public static String getVoiceFileNameByUrl(String url) {
		// A null or empty url gives an empty string rather than a path.
		if (url == null || url.length() == 0) {
			return "";
		}
		if (url.startsWith("http")) {
			url = url.substring(url.lastIndexOf("/") + 1);
		}
		return getVoicePath() + File.separator + url;
	}

	public static String getThumbFileNameByUrl(String url) {
		return getFileNameByUrl(getImageThumbPath(), url);
	}

	public static String getFileNameByUrl(String parentPath, String url) {
		/**
		 * 此处使用了URL的md5值。作为了文件名。如果url不存在。则使用空值来替代，作为文件名。
		 */
		String md5Name = "";
		if (url != null && url.length() != 0)
			md5Name = MD5.toMD5String(url);

		// The same url always maps to the same name, so the path can be used as a cache key across
		// calls.
		return parentPath + File.separator + md5Name;
	}

	public static void saveObjToData(Object object, String filename) {
		FileOutputStream fos = null;
		try {
			// Writes to the app's private files area and replaces any earlier content; the JSON
			// text is encoded with the platform default charset, which is the same charset
			// getObjectFromData uses to decode it.
			fos = BaseApplication.application.openFileOutput(filename,
					Context.MODE_PRIVATE);
			fos.write(JSONUtil.obj2Json(object).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void saveSerializableToData(Serializable obj, String filename) {
		ObjectOutputStream oos = null;
		try {
			// getSerializableFromData reads this back from the same private file name.
			oos = new ObjectOutputStream(BaseApplication.application
					.openFileOutput(filename, Context.MODE_PRIVATE));
			oos.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns null when the file is missing or cannot be deserialized; callers must cast the
	 * result.
	 */
	public static Object getSerializableFromData(String filename) {
		Object object = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(BaseApplication
					.application.openFileInput(filename));
			object = ois.readObject();
		} catch (Exception e) {
		}
		return object;
	}

	public static <T> T getObjectFromData(String filename,
			AbstractCallback<T> callback) {
		T object = null;
		FileInputStream in = null;
		ByteArrayOutputStream out = null;

		try {
			in = BaseApplication.application.openFileInput(filename);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];

			// Reads the whole file into memory in 8192-byte chunks, because the JSON conversion
			// needs the complete text.
			for (int len = -1; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			// Any read or parse failure is swallowed and leaves object null.
			object = JSONUtil.json2Obj(out.toString(), callback);
		} catch (Exception e1) {

		} finally {
			// Both streams are closed, whichever of them was opened.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e2) {
						}
					}
				}
			} else if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		return object;
	}

	/**
	 * 判断SDCard是否可用
	 **/
	public static boolean isCanUseSdCard() {
		try {
			// Only the fully mounted state counts; a read-only mount or an exception gives false.
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** The older screens' name of {@link #isCanUseSdCard}. */
	public static boolean isSdcardExist() {
		return isCanUseSdCard();
	}

	/**
	 * 保存修复信息
	 */
	public static void saveFixedInfo(final String fileName,
			final String publicKey) {
		// The write runs on a new thread, so this method returns before the file is written, and a
		// read made right after may still see the old content.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fileFullPath = androidDirPath + File.separator
						+ fileName;
				FileOutputStream out = null;
				try {
					File file = new File(fileFullPath);
					// An existing file is overwritten from the start by the FileOutputStream.
					if (!file.exists()) {
						file.createNewFile();
					}
					byte[] bts = publicKey.getBytes("UTF-8");
					out = new FileOutputStream(file);
					out.write(bts, 0, bts.length);
					out.flush();
				} catch (Exception e) {
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (Exception e2) {
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Calls are serialized on the class lock; the background write started by saveFixedInfo is not
	 * covered by it.
	 */
	public synchronized static String getFixedInfo(String fileName) {
		/**
		 * 先从SDCard中获取公匙。如果失败，到data下读取公匙
		 */
		String fixedInfo = "";
		BufferedReader br = null;
		try {
			String fileFullPath = androidDirPath + File.separator + fileName;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					fileFullPath)));
			// Only the first line is used, trimmed; an empty file or any read error leaves
			// fixedInfo empty, so the fallback below runs.
			fixedInfo = br.readLine().trim();
		} catch (Exception e1) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}

		if (TextUtils.isEmpty(fixedInfo)) {
			fixedInfo = DataStoreUtils.readLocalInfo(fileName).trim();
		}

		// A value that is found is written back to the external file, so the next call can read it
		// from there; when neither source has a value, the result is null instead of an empty
		// string.
		if (!TextUtils.isEmpty(fixedInfo)) {
			saveFixedInfo(fileName, fixedInfo);
		} else {
			fixedInfo = null;
		}
		return fixedInfo;
	}

	public static String formatFileSize(long size) {
		final long KB = 1024;
		final long MB = 1048576;
		final long GB = 1073741824;

		// Zero and negative sizes give an empty string.
		if (size <= 0) {
			return "";
		}

		// The pattern always prints two decimals: 500 gives 500.00B, 1536 gives 1536/1024 = 1.5,
		// printed 1.50K, and 3145728 gives 3.00M.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString;
		if (size < KB) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < MB) {
			fileSizeString = df.format((double) size / KB) + "K";
		} else if (size < GB) {
			fileSizeString = df.format((double) size / MB) + "M";
		} else {
			fileSizeString = df.format((double) size / GB) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 存储文件
	 * 
	 * @param inputStream
	 *            资源数据
	 * @param filePath
	 *            文件路径
	 */
	public static String saveFile(InputStream inputStream, String filePath) {

		// A null stream returns null, and no file is touched.
		if (inputStream == null) {
			return null;
		}

		// 如果文件存在,则先删除掉
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(filePath);
			int len;
			byte[] buffer = new byte[4096];
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.flush();
		} catch (Throwable e) {
			// On any Throwable the result becomes null, so callers check for null rather than
			// catching.
			filePath = null;
			LogUtil.e("FileUtil", e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			// The input stream is closed here in every case, so the caller must not reuse it.
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return filePath;
	}

	public static ArrayList<String> getExtSDCardPath() {
		ArrayList<String> pathList = new ArrayList<String>();
		File sdCardFile = Environment.getExternalStorageDirectory();
		// Scans the folders beside the primary external storage directory and keeps the writable
		// ones other than the primary itself; a parent that cannot be listed gives an empty list.
		File[] files = sdCardFile.getParentFile().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.compareTo(sdCardFile) != 0 && file.canWrite())
					pathList.add(file.toString());
			}
		}
		return pathList;
	}

	public static ArrayList<String> getAllSDCardPath() {
		ArrayList<String> pathList = new ArrayList<String>();
		File sdCardFile = Environment.getExternalStorageDirectory();
		// The list always holds exactly one entry, the primary external storage directory.
		pathList.add(sdCardFile.getAbsolutePath());
		return pathList;
	}

	public static boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 获取url的文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileNameFromUrl(String url) {
		String fileName = "";
		if (TextUtils.isEmpty(url)) {
			return fileName;
		}
		fileName = url;
		int posIndex = url.lastIndexOf("/");
		if (-1 != posIndex && posIndex != url.length() - 1) {
			fileName = url.substring(posIndex + 1);
		}
		return fileName;
	}

	/** 根据url获取后缀 */
	public static String getExtFromUrl(String url) {
		return MimeTypeMap.getFileExtensionFromUrl(url);
	}

	/** 根据后缀获取类型 */
	public static String getMimeType(String url) {
		String type = null;
		if (TextUtils.isEmpty(url)) {
			return type;
		}
		// Lowercasing lets an extension such as PDF match the map's lowercase keys.
		String extension = MimeTypeMap.getFileExtensionFromUrl(url)
				.toLowerCase();
		type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (TextUtils.isEmpty(type)) {
			/** 补充MimeTypeMap里没有的类型 */
			if (extension.equals("gz")) {
				type = "application/x-gzip";
			} else if (extension.equals("bz")) {
				type = "application/x-bzip";
			} else if (extension.equals("bz2")) {
				type = "application/x-bzip2";
			} else if (extension
					.matches("java|php|c|cpp|xml|py|log")) {
				type = "text/plain";
			}
		}
		return type;
	}

	/** 根据文件类型，判断文件是否为PDF文件 */
	public static boolean isPdfFile(File file) {
		return "pdf".equals(FileType.getFileType(file));
	}

	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		// Directories and missing paths return false and nothing is deleted.
		if (file.exists() && file.isFile()) {
			return file.delete();
		}
		return false;
	}

}
