/*
 * Subclasses give the schema through onCreate and onUpgrade. The four synchronized methods route
 * inserts, updates, deletes and queries to the database SQLiteOpenHelper opens. The first call to
 * any of them opens the database, which runs onCreate or onUpgrade when needed.
 */
package com.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.BaseApplication;

/**
 * 应用数据库：按名称和版本打开，建表与升级由子类负责，增删改查都在同一个连接上
 */
public abstract class BaseDBHelper extends SQLiteOpenHelper {

    public BaseDBHelper(String name, int version) {
        // Uses the application context, so the helper holds no Activity and may outlive screens.
        super(BaseApplication.appContext, name, null, version);
    }

    /**
     * synchronized on the helper, so calls through one instance run one at a time.
     */
    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public abstract void onCreate(SQLiteDatabase db);

    @Override
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
