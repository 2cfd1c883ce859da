/*
 * Wraps an ORMLite DAO for NetErrorSendDynamicPraiseEntity rows with Integer ids, fetched once
 * from the shared DatabaseHelper in the constructor and used by every method. Rows are added,
 * updated as whole objects, or updated in praise_state for a given dynamic_id. They can be fetched
 * by id, listed or bulk-removed by uid, and removed by dynamic_id. Each method catches and prints
 * SQLException, then returns 0 for counts or null for lookups.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorSendDynamicPraiseEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorSendPraiseDao {

    private Dao<NetErrorSendDynamicPraiseEntity, Integer> netErrorSendPraiseDaoOpe;

    private DatabaseHelper helper;
    private Context context;

    public NetErrorSendPraiseDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getHelper();
        try {
            netErrorSendPraiseDaoOpe = helper.getDao(NetErrorSendDynamicPraiseEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(NetErrorSendDynamicPraiseEntity netErrorSendDynamicPraiseEntity) {
        try {
            netErrorSendPraiseDaoOpe.create(netErrorSendDynamicPraiseEntity);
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
            DeleteBuilder<NetErrorSendDynamicPraiseEntity, Integer> deleteBuilder = netErrorSendPraiseDaoOpe.deleteBuilder();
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
     * @param dynamicId 动态id
     */
    public int deleteOne(int dynamicId) {
        int count = 0;
        try {
            DeleteBuilder<NetErrorSendDynamicPraiseEntity, Integer> deleteBuilder = netErrorSendPraiseDaoOpe.deleteBuilder();
            // Matches on dynamic_id alone, so rows for that dynamic are removed whatever their
            // uid. The return is how many were deleted.
            deleteBuilder.where().eq("dynamic_id", dynamicId);
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int update(NetErrorSendDynamicPraiseEntity requestEntity) {
        int result = 0;
        try {
            // ORMLite finds the row by the entity's id field. The result is 0 when no row has that
            // id or the update throws.
            result = netErrorSendPraiseDaoOpe.update(requestEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据动态id,将这条的点赞状态同步数据库 + (点赞操作)
     *
     * @param dynamicPraiseType 点赞状态
     * @param dynamicId         动态id
     */
    public int update(NetErrorSendDynamicPraiseEntity.DynamicPraiseType dynamicPraiseType, int dynamicId) {
        int result = 0;
        try {
            UpdateBuilder<NetErrorSendDynamicPraiseEntity, Integer> updateBuilder = netErrorSendPraiseDaoOpe.updateBuilder();
            // Sets praise_state on every row with this dynamic_id and returns the changed-row
            // count. For example, if two rows carry dynamic_id 42, both change and 2 is returned;
            // 0 means no match or a caught failure.
            updateBuilder.updateColumnValue("praise_state", dynamicPraiseType).where()
                    .eq("dynamic_id", dynamicId);
            result = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public NetErrorSendDynamicPraiseEntity get(int id) {
        NetErrorSendDynamicPraiseEntity sendFriendEntity = null;
        try {
            // queryForId gives null when no row has this id, which is the same result as the
            // failure path.
            sendFriendEntity = netErrorSendPraiseDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sendFriendEntity;
    }

    public List<NetErrorSendDynamicPraiseEntity> listByUserId(int userId) {
        List<NetErrorSendDynamicPraiseEntity> sendFriendEntities = null;
        try {
            QueryBuilder<NetErrorSendDynamicPraiseEntity, Integer> queryBuilder = netErrorSendPraiseDaoOpe.queryBuilder();
            Where<NetErrorSendDynamicPraiseEntity, Integer> where = queryBuilder.where();
            where.eq("uid", userId);
            // An empty list means the user has no rows; null means the query threw.
            sendFriendEntities = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sendFriendEntities;
    }
}
