/*
 * Persists user profiles as UserEntity rows looked up by uid. `addOrUpdateUserDetail` loads the
 * stored row for the uid, or starts a fresh entity, copies a fixed set of profile fields onto it,
 * and writes it with `createOrUpdate`. `addOrUpdateUser` writes the given entity as it is. Both
 * writes run inside a savepoint on a connection wrapping the writable SQLite database, committed
 * on success and rolled back on SQLException. `getUserByUserId` reads the first row for a uid, and
 * `updateSingleColumn` changes one column for every row with that uid.
 */
package com.pelroren.dbmanager.dao;

import android.database.sqlite.SQLiteDatabase;

import com.common.util.LogUtil;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.dbmanager.DatabaseHelper;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.sql.Savepoint;

public class UserDetailDao {

    /**
     * Used by `updateSingleColumn`. The other methods here obtain their DAO from
     * `DatabaseHelper.getHelper()` instead.
     */
    public static Dao<UserEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getHelper().getDao(UserEntity.class);
    }

    /**
     * 添加或更新自己/好友的个人资料
     */
    public static synchronized boolean addOrUpdateUserDetail(UserEntity user) {
        boolean ret = false;
        // A null user returns false before the database is opened.
        if (user == null) {
            return false;
        }
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Wraps the writable database in an ORMLite connection. The second argument marks it
        // read-write, which the savepoint and commit below rely on.
        AndroidDatabaseConnection dbConn = new AndroidDatabaseConnection(db, true);
        Savepoint savePoint = null;
        try {
            // The savepoint is set before the lookup, so a rollback undoes everything up to the
            // write.
            savePoint = dbConn.setSavePoint("pointNameUserDetail");
            Dao<UserEntity, Integer> userDao = dbHelper.getDao(UserEntity.class);
            QueryBuilder<UserEntity, Integer> queryBuilder = userDao.queryBuilder();
            queryBuilder.where().eq("uid", user.uid);
            // Copying onto the loaded row keeps its stored id and any fields not listed below.
            // `createOrUpdate` then updates that row instead of inserting a second one for the
            // same uid.
            UserEntity ut = queryBuilder.queryForFirst();
            if (ut == null) {
                ut = new UserEntity();
            }
            ut.address = user.address;
            ut.friendcount = user.friendcount;
            ut.cityname = user.cityname;
            ut.mobile = user.mobile;
            ut.avatar = user.avatar;
            ut.cityid = user.cityid;
            ut.startupauth = user.startupauth;
            ut.feedcount = user.feedcount;
            ut.provinceid = user.provinceid;
            // Needed when `ut` is a fresh entity, so the new row carries the uid that later
            // lookups match on.
            ut.uid = user.uid;
            ut.investorauth = user.investorauth;
            ut.checked = user.checked;
            ut.friend2count = user.friend2count;
            ut.provincename = user.provincename;
            ut.inviteurl = user.inviteurl;
            ut.name = user.name;
            ut.company = user.company;
            ut.shareurl = user.shareurl;
            ut.position = user.position;
            ut.email = user.email;
            ut.investcount = user.investcount;
            ut.friendship = user.friendship;

            // With auto-commit off, the write only takes effect when `commit(savePoint)` runs.
            userDao.setAutoCommit(dbConn, false);
            userDao.createOrUpdate(ut);
            dbConn.commit(savePoint);
            ret = true;
        } catch (SQLException e) {
            LogUtil.d("UserDetailDao", "SQL异常！", e);
            e.printStackTrace();
            // A rollback is attempted only when the savepoint was actually created. If
            // `setSavePoint` itself threw, there is nothing to undo, and the method returns false
            // either way.
            if (null != dbConn && null != savePoint) {
                try {
                    dbConn.rollback(savePoint);
                } catch (SQLException e1) {
                    LogUtil.d("UserDetailDao", "SQL异常！", e);
                }
            }
        }
        return ret;
    }

    /**
     * 添加或更新自己/好友的简单的个人资料
     */
    public static synchronized boolean addOrUpdateUser(UserEntity user) {
        // Starts true and is cleared by either catch block.
        boolean ret = true;
        DatabaseHelper dbHelp = DatabaseHelper.getHelper();
        try {
            Dao<UserEntity, Integer> userDao = dbHelp.getDao(UserEntity.class);
            SQLiteDatabase db = dbHelp.getWritableDatabase();
            AndroidDatabaseConnection dbConn = new AndroidDatabaseConnection(db, true);
            Savepoint savePoint = null;
            try {
                savePoint = dbConn.setSavePoint("pointNameUserDetail");
                userDao.setAutoCommit(dbConn, false);
                // Unlike `addOrUpdateUserDetail`, there is no lookup by uid. `createOrUpdate`
                // decides between insert and update from the entity's own id.
                userDao.createOrUpdate(user);
                dbConn.commit(savePoint);
            } catch (SQLException e) {
                LogUtil.d("UserDetailDao", "SQL异常！", e);
                e.printStackTrace();
                if (null != dbConn && null != savePoint) {
                    try {
                        dbConn.rollback(savePoint);
                    } catch (SQLException e1) {
                        LogUtil.d("UserDetailDao", "SQL异常！", e);
                    }
                }
                ret = false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    public static synchronized UserEntity getUserByUserId(int uid) {
        // Null when no row has this uid or when the query throws.
        UserEntity user = null;
        DatabaseHelper dbHelp = DatabaseHelper.getHelper();
        try {
            Dao<UserEntity, Integer> userDao = dbHelp.getDao(UserEntity.class);
            QueryBuilder<UserEntity, Integer> queryBuilder = userDao.queryBuilder();
            queryBuilder.where().eq("uid", uid);
            user = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * `columnName` is the database column name, e.g. `(42, "name", "A")` sets name to "A` for uid
     * 42. Returns the number of rows changed, which is 0 when no row matched or when an
     * SQLException was caught.
     */
    public static synchronized int updateSingleColumn(int uid, String columnName, Object columnValue) {
        int retVal = 0;
        try {
            Dao<UserEntity, Integer> userDao = UserDetailDao.getDao();
            UpdateBuilder<UserEntity, Integer> updateBuilder = userDao.updateBuilder();
            updateBuilder.updateColumnValue(columnName, columnValue).where().eq("uid", uid);
            retVal = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
