/*
 * Reads and removes the current user's local feeds through ORMLite; errors are printed and
 * swallowed.
 */
package com.pelroren.dbmanager.dao;

import com.j256.ormlite.dao.Dao;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.entity.LocalFeed;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 本地保存的待发布动态（t_feed 表），显示在动态列表的前面
 */
public class LocalFeedDao {

    public static Dao<LocalFeed, Integer> getDao() throws SQLException {
        return DBController.getInstance().getHelper().getDao(LocalFeed.class);
    }

    /**
     * 当前用户的待发布动态，新的在前
     */
    public ArrayList<LocalFeed> loadAll() {
        ArrayList<LocalFeed> list = new ArrayList<LocalFeed>();
        try {
            // unique_flag sorted in descending order puts the largest flags first, and only rows
            // with the current uid are returned; on error the list stays empty.
            list.addAll(getDao().queryBuilder().orderBy("unique_flag", false)
                    .where().eq("uid", MyApplication.getInstance().getUid()).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delete(long uniqueFlag) {
        try {
            // The long is cast to int to match the DAO's Integer id.
            getDao().deleteById((int) uniqueFlag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
