/*
 * Database helper for the "cdb" database at version 44, with three tables: cache_data, download
 * and stcs_data. getInstance creates the single instance on first use. onCreate creates the
 * tables, and onUpgrade drops all three and recreates them, so any version change discards the
 * stored rows.
 */
package org.jalvedex.selfui.datasource.local.db;

import a.does.not.Exists0;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.ali.fixHelper;
import com.common.db.BaseDBHelper;

public class CacheDBHelper extends BaseDBHelper {
    private static CacheDBHelper instance;

    static {
        fixHelper.fixfunchotfix(new int[]{3802, 3803});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private CacheDBHelper() {
        // Database name "cdb" and version 44 are handed to BaseDBHelper.
        super("cdb", 44);
    }

    public static CacheDBHelper getInstance() {
        // Created on the first call and then reused, including by BaseDAO's static field.
        if (instance == null) {
            instance = new CacheDBHelper();
        }
        return instance;
    }

    /**
     * Column order of each table matches the columns arrays that the DAOs read by position.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again safely, which onUpgrade relies on after dropping
        // the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS cache_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, _api TEXT,"
                + " _size INTEGER, _page INTEGER, _total_page INTEGER, _data TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS download (_id INTEGER PRIMARY KEY AUTOINCREMENT, _url TEXT,"
                + " _mimetype TEXT, _length INTEGER, _curLength INTEGER, _status INTEGER, _path TEXT,"
                + " _create_time INTEGER, _modify_time INTEGER, _download_id INTEGER, _ver_name TEXT,"
                + " _ver_code INTEGER, _md5 TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS stcs_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,"
                + " type INTEGER, optTime INTEGER, _data TEXT)");
    }

    /**
     * Cached data can be fetched again, so an upgrade starts the tables afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped whatever oldVersion and newVersion are, so download records
        // and stored statistics rows are lost as well as the cache.
        db.execSQL("DROP TABLE IF EXISTS cache_data");
        db.execSQL("DROP TABLE IF EXISTS download");
        db.execSQL("DROP TABLE IF EXISTS stcs_data");
        onCreate(db);
    }
}
