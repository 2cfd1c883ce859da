/*
 * Wraps an ORMLite DAO for NetErrorSendFriendEntity rows with Integer ids, fetched once from the
 * shared DatabaseHelper in the constructor and used by every method. Rows are added, updated as
 * whole objects, or updated one column at a time for all of a user's rows. They can be fetched by
 * id, listed or bulk-removed by uid, and removed by to_uid. Each method catches and prints
 * SQLException, then returns 0 for counts or null for lookups.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorSendFriendEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorSendFriendDao {

    private Dao<NetErrorSendFriendEntity, Integer> netErrorSendFriendDaoOpe;

    private DatabaseHelper helper;
    private Context context;

    public NetErrorSendFriendDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getHelper();
        try {
            netErrorSendFriendDaoOpe = helper.getDao(NetErrorSendFriendEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(NetErrorSendFriendEntity netErrorSendFriendEntity) {
        try {
            netErrorSendFriendDaoOpe.create(netErrorSendFriendEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某用户下的所有记录
     */
    public int deleteAll(int userId) {
        int count = 0;
        try {
            DeleteBuilder<NetErrorSendFriendEntity, Integer> deleteBuilder = netErrorSendFriendDaoOpe.deleteBuilder();
            deleteBuilder.where().eq("uid", userId);
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除当前用户下的记录
     *
     * @param toUid 对方用户id
     */
    public int deleteOne(int toUid) {
        int count = 0;
        try {
            DeleteBuilder<NetErrorSendFriendEntity, Integer> deleteBuilder = netErrorSendFriendDaoOpe.deleteBuilder();
            // Only to_uid is in the condition, so matching rows are removed whatever their uid.
            // The return is how many were deleted.
            deleteBuilder.where().eq("to_uid", toUid);
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int update(NetErrorSendFriendEntity requestEntity) {
        int result = 0;
        try {
            // ORMLite finds the row by the entity's id field. The result is 0 when no row has that
            // id or the update throws.
            result = netErrorSendFriendDaoOpe.update(requestEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * @param column 列名
     * @param value  列的值
     * @param uid    当前操作的用户id
     */
    public int update(String column, Object value, int uid) {
        int result = 0;
        try {
            UpdateBuilder<NetErrorSendFriendEntity, Integer> updateBuilder = netErrorSendFriendDaoOpe.updateBuilder();
            // The column string must name a mapped column. Every row of this uid receives the same
            // value. For example, update(c, v, 7) sets column c to v on all of user 7's rows and
            // returns how many changed.
            updateBuilder.updateColumnValue(column, value).where()
                    .eq("uid", uid);
            result = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public NetErrorSendFriendEntity get(int id) {
        NetErrorSendFriendEntity sendFriendEntity = null;
        try {
            // Returns null both when no row has this id and when the query throws.
            sendFriendEntity = netErrorSendFriendDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sendFriendEntity;
    }

    public List<NetErrorSendFriendEntity> listByUserId(int userId) {
        List<NetErrorSendFriendEntity> sendFriendEntities = null;
        try {
            QueryBuilder<NetErrorSendFriendEntity, Integer> queryBuilder = netErrorSendFriendDaoOpe.queryBuilder();
            Where<NetErrorSendFriendEntity, Integer> where = queryBuilder.where();
            where.eq("uid", userId);
            // An empty list means the user has no rows; null means the query threw.
            sendFriendEntities = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sendFriendEntities;
    }
}
