/*
 * Keeps friend-request rows in the FriendRequestEntity table, scoped by the owner's uid and the
 * other user's friend_uid. Requests are saved with createOrUpdate. Later changes set single
 * columns through UpdateBuilder instead of rewriting whole rows. Each method prints SQLExceptions,
 * and the methods that return a row count return 0 on failure.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.Date;

/**
 * 好友请求数据操作的类
 */
public class FriendRequestController {

    public static Dao<FriendRequestEntity, Integer> getDao() throws SQLException {
        return (Dao<FriendRequestEntity, Integer>) DBController.getInstance().getHelper().getDao(FriendRequestEntity.class);
    }

    public static void addOrUpdate(FriendRequestEntity friendRequestInfo) {
        try {
            // createOrUpdate inserts the request or updates the stored row with the same id.
            getDao().createOrUpdate(friendRequestInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static int deleteOne(int friendUid, int myuid) {
        int result = 0;
        try {
            Dao<FriendRequestEntity, Integer> dao = getDao();
            DeleteBuilder<FriendRequestEntity, Integer> deleteBuilder = dao.deleteBuilder();
            // Returns the number of deleted rows; 0 means no such request or a failure.
            deleteBuilder.where().eq("friend_uid", friendUid).and().eq("uid", myuid);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int update(int friendUid, int myuid, int accepte_state) {
        int result = 0;
        try {
            Dao<FriendRequestEntity, Integer> dao = getDao();
            UpdateBuilder<FriendRequestEntity, Integer> updateBuilder = dao.updateBuilder();
            // Sets only accepte_state on the row matching both friend_uid and uid; the return
            // value is the number of rows changed.
            updateBuilder.updateColumnValue("accepte_state", accepte_state).where().eq("friend_uid", friendUid).and().eq("uid", myuid);
            result = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int updateTime(int friendUid, int myuid) {
        int result = 0;
        try {
            Dao<FriendRequestEntity, Integer> dao = getDao();
            UpdateBuilder<FriendRequestEntity, Integer> updateBuilder = dao.updateBuilder();
            // Stamps create_time with the current time, matching on both ids.
            updateBuilder.updateColumnValue("create_time", new Date()).where()
                    .eq("friend_uid", friendUid).and().eq("uid", myuid);
            result = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

}
