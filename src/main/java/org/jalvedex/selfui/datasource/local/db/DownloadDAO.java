/*
 * Keeps download records in the download table, looked up by URL or by download id. save writes
 * every field and chooses update or insert after looking the URL up. update writes only the fields
 * that are set, matched on download id. Both get overloads map the first row through cursorToBean,
 * which also closes the cursor.
 */
package org.jalvedex.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.common.util.TextUtils;

public class DownloadDAO extends BaseDAO {
    /**
     * Positions 0 to 12 match the indices cursorToBean reads.
     */
    public static final String[] columns;

    public DownloadDAO() {
        super();
    }

    public static void save(DownloadInfo downloadInfo) {
        // An empty URL is skipped, since save matches existing rows by URL.
        if (TextUtils.isEmpty(downloadInfo.url)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_url", downloadInfo.url);
        values.put("_mimetype", downloadInfo.mimeType);
        values.put("_length", Long.valueOf(downloadInfo.length));
        values.put("_curLength", Long.valueOf(downloadInfo.curLength));
        values.put("_status", Integer.valueOf(downloadInfo.status));
        values.put("_path", downloadInfo.path);
        // On the update path both times are rewritten, so _create_time holds the latest save, not
        // the first.
        values.put("_create_time", Long.valueOf(System.currentTimeMillis()));
        values.put("_modify_time", Long.valueOf(System.currentTimeMillis()));
        values.put("_download_id", Long.valueOf(downloadInfo.downloadId));
        values.put("_ver_name", downloadInfo.verName);
        values.put("_ver_code", Integer.valueOf(downloadInfo.verCode));
        values.put("_md5", downloadInfo.md5);
        // If a row exists for the URL, every row with that URL is overwritten; otherwise a new row
        // is inserted.
        if (DownloadDAO.get(downloadInfo.url) != null) {
            dbHelper.update("download", values, "_url=?", new String[]{downloadInfo.url});
        } else {
            dbHelper.insert("download", null, values);
        }
    }

    public static void update(DownloadInfo downloadInfo) {
        // A downloadId of 0 identifies no row, so nothing is written.
        if (downloadInfo.downloadId == 0L) {
            return;
        }
        ContentValues values = new ContentValues();
        // Fields that are empty or zero are left out so a partial DownloadInfo cannot erase stored
        // values; for example length 0, curLength 512 and status 0 change only _curLength and
        // _modify_time, and a value can never be reset to 0 through update.
        if (!TextUtils.isEmpty(downloadInfo.mimeType)) {
            values.put("_mimetype", downloadInfo.mimeType);
        }
        if (downloadInfo.length != 0L) {
            values.put("_length", Long.valueOf(downloadInfo.length));
        }
        if (downloadInfo.curLength != 0L) {
            values.put("_curLength", Long.valueOf(downloadInfo.curLength));
        }
        if (downloadInfo.status != 0) {
            values.put("_status", Integer.valueOf(downloadInfo.status));
        }
        if (!TextUtils.isEmpty(downloadInfo.verName)) {
            values.put("_ver_name", downloadInfo.verName);
        }
        // verCode must be positive, so negative values are skipped too, unlike length, curLength
        // and status, which are skipped only at 0.
        if (downloadInfo.verCode > 0) {
            values.put("_ver_code", Integer.valueOf(downloadInfo.verCode));
        }
        if (!TextUtils.isEmpty(downloadInfo.md5)) {
            values.put("_md5", downloadInfo.md5);
        }
        // Always written, so even an update with every optional field empty still changes the row.
        values.put("_modify_time", Long.valueOf(System.currentTimeMillis()));
        dbHelper.update("download", values, "_download_id=?", new String[]{"" + downloadInfo.downloadId});
    }

    public static DownloadInfo get(String url) {
        // When several rows share a URL, the highest _download_id comes first and is the one
        // returned.
        return DownloadDAO.cursorToBean(dbHelper.query("download", columns, "_url=? ", new String[]{url}, null, null, "_download_id desc"));
    }

    public static DownloadInfo get(long downloadId) {
        return DownloadDAO.cursorToBean(dbHelper.query("download", columns, "_download_id=? ", new String[]{downloadId + ""}, null, null, null));
    }

    private static DownloadInfo cursorToBean(Cursor cursor) {
        DownloadInfo downloadInfo = null;
        if (cursor != null && cursor.moveToFirst()) {
            downloadInfo = new DownloadInfo();
            downloadInfo.url = cursor.getString(1);
            downloadInfo.mimeType = cursor.getString(2);
            downloadInfo.length = cursor.getLong(3);
            downloadInfo.curLength = cursor.getLong(4);
            downloadInfo.status = cursor.getInt(5);
            downloadInfo.path = cursor.getString(6);
            downloadInfo.createTime = cursor.getLong(7);
            downloadInfo.modifyTime = cursor.getLong(8);
            downloadInfo.downloadId = cursor.getLong(9);
            downloadInfo.verName = cursor.getString(10);
            downloadInfo.verCode = cursor.getInt(11);
            downloadInfo.md5 = cursor.getString(12);
        }
        // Closing happens here for both get methods, including when no row matched.
        if (cursor != null) {
            cursor.close();
        }
        return downloadInfo;
    }

    static {
        String[] ss=new String[13];
        ss[0]="_id";
        ss[1]="_url";
        ss[2]="_mimetype";
        ss[3]="_length";
        ss[4]="_curLength";
        ss[5]="_status";
        ss[6]="_path";
        ss[7]="_create_time";
        ss[8]="_modify_time";
        ss[9]="_download_id";
        ss[10]="_ver_name";
        ss[11]="_ver_code";
        ss[12]="_md5";
        columns = ss;
    }
}
