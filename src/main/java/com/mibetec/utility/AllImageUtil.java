/*
 * Reads the path of every picture in the external media store and groups them by the name of their
 * parent folder. The result has one FileTraversal per folder, with its picture paths in order.
 */
package com.mibetec.utility;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mibetec.entity.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures grouped by the folder they are in (the albums of the photo picker).
 */
public class AllImageUtil {

	private final Context context;

	public AllImageUtil(Context context) {
		this.context = context;
	}

	/**
	 * One entry per folder that holds pictures, newest pictures first: the folder's name and the
	 * paths of its pictures. Empty when the media store can't be read.
	 */
	public List<FileTraversal> LocalImgFileList() {
		// LinkedHashMap keeps albums in the order their first picture appears. Rows come newest
		// first, so rows a/1, b/2, a/3 give [a:[1,3], b:[2]].
		Map<String, FileTraversal> albums = new LinkedHashMap<String, FileTraversal>();
		Cursor cursor = null;
		try {
			// Only the DATA column, the file path, is read; the query may return null, which the
			// loop guard handles.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows without a path are skipped instead of failing the scan.
				if (path == null) {
					continue;
				}
				File parent = new File(path).getParentFile();
				// A path with no parent folder goes into an album with an empty name.
				String folder = parent == null ? "" : parent.getName();
				FileTraversal album = albums.get(folder);
				if (album == null) {
					album = new FileTraversal();
					album.filename = folder;
					album.filecontent = new ArrayList<String>();
					albums.put(folder, album);
				}
				album.filecontent.add(path);
			}
		} catch (Exception e) {
			// Any error ends the scan, but the albums gathered so far are still returned.
			e.printStackTrace();
		} finally {
			// Closed in finally so an error in the middle of the scan doesn't leak the cursor.
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<FileTraversal>(albums.values());
	}
}
