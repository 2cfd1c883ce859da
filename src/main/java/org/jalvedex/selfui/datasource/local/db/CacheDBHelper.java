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

    /**
     * Private, so the only way to get a helper is through getInstance.
     */
    private CacheDBHelper() {
        super("cdb", 44);
    }

    public static CacheDBHelper getInstance() {
        // Built on the first call; every later call returns that same helper.
        if (instance == null) {
            instance = new CacheDBHelper();
        }
        return instance;
    }

    @Override
    public native void onCreate(SQLiteDatabase db);

    @Override
    public native void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
