/*
 * Wraps an ORMLite DAO for NetErrorSendCommentEntity rows with Integer ids, fetched once from the
 * shared DatabaseHelper in the constructor and used by every method. Rows are added and updated as
 * whole objects, or updated by praise_state for a dynamic_id. They can be looked up by id, listed
 * or bulk-removed by uid, and removed by their created timestamp. Each method catches and prints
 * SQLException, then returns 0 for counts or null for lookups.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorSendCommentEntity;
import com.mibetec.entity.NetErrorSendDynamicPraiseEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorSendCommentDao {

    private Dao<NetErrorSendCommentEntity, Integer> netErrorSendCommentDaoOpe;

    private DatabaseHelper helper;
    private Context context;

    public NetErrorSendCommentDao(Context context) {
        this.context = context;
        helper = DatabaseHelper.getHelper();
        try {
            netErrorSendCommentDaoOpe = helper.getDao(NetErrorSendCommentEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int add(NetErrorSendCommentEntity netErrorSendCommentEntity) {
        int result = 0;
        try {
            // create returns the number of rows inserted, normally 1, so 0 signals the caught
            // failure.
            result = netErrorSendCommentDaoOpe.create(netErrorSendCommentEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除某用户下的发送失败的所有动态评论列表
     */
    public int deleteAll(int userId) {
        int count = 0;
        try {
            DeleteBuilder<NetErrorSendCommentEntity, Integer> deleteBuilder = netErrorSendCommentDaoOpe.deleteBuilder();
            deleteBuilder.where().eq("uid", userId);
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 删除一个评论
     */
    public int deleteOne(long time) {
        int count = 0;
        try {
            DeleteBuilder<NetErrorSendCommentEntity, Integer> deleteBuilder = netErrorSendCommentDaoOpe.deleteBuilder();
            // Rows are matched by their created value, so all rows sharing that exact timestamp
            // are deleted together. The count tells how many went.
            deleteBuilder.where().eq("created", time);
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据对象修改
     */
    public int update(NetErrorSendCommentEntity entity) {
        int count = 0;
        try {
            // ORMLite matches the row by the entity's id field. The result is 0 when no stored row
            // has that id or the update throws.
            count = netErrorSendCommentDaoOpe.update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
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
            // Writes the enum into praise_state on every row whose dynamic_id matches, not just
            // one. For example, if three rows carry dynamic_id 42, all three change and 3 is
            // returned.
            UpdateBuilder<NetErrorSendCommentEntity, Integer> updateBuilder = netErrorSendCommentDaoOpe.updateBuilder();
            updateBuilder.updateColumnValue("praise_state", dynamicPraiseType).where()
                    .eq("dynamic_id", dynamicId);
            result = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取的一条评论
     */
    public NetErrorSendCommentEntity get(int id) {
        NetErrorSendCommentEntity entity = null;
        try {
            entity = netErrorSendCommentDaoOpe.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 根据用户来查找它的所有动态失败的评论列表
     */
    public List<NetErrorSendCommentEntity> listByUserId(int userId) {
        List<NetErrorSendCommentEntity> entities = null;
        try {
            QueryBuilder<NetErrorSendCommentEntity, Integer> queryBuilder = netErrorSendCommentDaoOpe.queryBuilder();
            Where<NetErrorSendCommentEntity, Integer> where = queryBuilder.where();
            where.eq("uid", userId);
            // An empty list means the user has no rows; null means the query threw.
            entities = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entities;
    }

}
