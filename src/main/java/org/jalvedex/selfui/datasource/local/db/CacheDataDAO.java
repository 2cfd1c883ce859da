/*
 * Stores paged API responses in cache_data and reads them back, keyed by api and page. save
 * deletes every page of an api when page 1 arrives and then inserts a row. get queries one api and
 * page and maps the first row by column position in cursorToBean.
 */
package org.jalvedex.selfui.datasource.local.db;

import android.content.ContentValues;
import android.database.Cursor;

public class CacheDataDAO extends BaseDAO {
    /**
     * Positions must match the indices cursorToBean reads: 1 is _api through 5 is _data.
     */
    public static final String[] columns;

    public CacheDataDAO() {
        super();
    }

    public static void save(CacheData cacheData) {
        // Page 1 starts a fresh listing, so all stored pages of that api are deleted; saving any
        // other page twice leaves two rows, and get returns one of them.
        if (cacheData.page == 1) {
            dbHelper.delete("cache_data", "_api=?", new String[]{cacheData.api});
        }
        ContentValues values = new ContentValues();
        values.put("_api", cacheData.api);
        values.put("_size", Integer.valueOf(cacheData.size));
        values.put("_page", Integer.valueOf(cacheData.page));
        values.put("_total_page", Integer.valueOf(cacheData.totalPage));
        values.put("_data", cacheData.data);
        dbHelper.insert("cache_data", null, values);
    }

    public static CacheData get(String api, int page) {
        Cursor cursor = null;
        try {
            // Any exception is printed and null is returned, the same result as finding no row.
            cursor = dbHelper.query("cache_data", CacheDataDAO.columns, "_api=? and _page=?", new String[]{api, String.valueOf(page)}, null, null, null);
            CacheData cacheToBean=cursorToBean(cursor);
            return cacheToBean;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
         return null;


    }

    private static CacheData cursorToBean(Cursor cursor) {
        CacheData cacheData = null;
        // Only the first row is used, and a null or empty cursor yields null; _id at index 0 is
        // not read.
        if (cursor != null && cursor.moveToFirst()) {
            cacheData = new CacheData();
            cacheData.api = cursor.getString(1);
            cacheData.size = cursor.getInt(2);
            cacheData.page = cursor.getInt(3);
            cacheData.totalPage = cursor.getInt(4);
            cacheData.data = cursor.getString(5);
        }
        return cacheData;
    }

    static {
        String[] strings=new String[6];
        strings[0]="_id";
        strings[1]="_api";
        strings[2]="_size";
        strings[3]="_page";
        strings[4]="_total_page";
        strings[5]="_data";
        columns = strings;
    }
}
