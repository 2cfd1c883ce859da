/*
 * Stores and removes draft FeedEntity rows through ORMLite for the signed-in user.
 */
package com.pelroren.dbmanager.dao;

import com.j256.ormlite.dao.Dao;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.FeedEntity;

import java.sql.SQLException;

/**
 * 待发布动态的草稿（t_feed 表）
 */
public class FeedDraftDao {

    public static Dao<FeedEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getHelper().getDao(FeedEntity.class);
    }

    /**
     * 保存草稿，返回草稿的 uniqueFlag（失败时为 0）
     */
    public Integer insert(FeedEntity feed) {
        try {
            // The current user and the time in milliseconds are stamped on every draft before it
            // is written.
            feed.uid = MyApplication.getInstance().getUid();
            feed.created = System.currentTimeMillis();
            getDao().create(feed);
            // Returns the uniqueFlag held on the entity after create.
            return feed.uniqueFlag;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The 0 is boxed into an Integer, so callers check for 0 rather than null.
        return 0;
    }

    public void delete(Integer uniqueFlag) {
        try {
            // A flag that matches no row deletes nothing.
            getDao().deleteById(uniqueFlag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
