/*
 * Stores system push messages per owner user in the shared DBController database, keyed by the
 * message id together with owner_user_id. Saving first runs a raw SQL update, and inserts only
 * when that update changes no row, so repeated pushes of the same id merge into one row. Every
 * method is static and synchronized on the class, so the update-then-create step cannot interleave
 * with another call on this class. Reads page newest-first by time, or list everything by id, and
 * errors come back as 0, null or an empty list.
 */
package com.mibetec.dao;

import com.mibetec.entity.SystemPushMsgEntity;
import com.mibetec.utility.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SystemPushMsgController {

    public static synchronized Dao<SystemPushMsgEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getDB().getDao(SystemPushMsgEntity.class);
    }

    /**
     * 增
     */
    public static synchronized void addOrUpdate(SystemPushMsgEntity nSystemPushMsgEntity) {

        try {
            // update returns 0 when no row has this id and owner, and also when the entity is null
            // or the SQL fails. In each of those cases create is attempted next.
            if (update(nSystemPushMsgEntity) == 0) {
                getDao().create(nSystemPushMsgEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询单条数据是否存在
     */
    public static synchronized boolean isExistEntity(SystemPushMsgEntity nSystemPushMsgEntity) {
        if (null != nSystemPushMsgEntity) {
            // A missing owner is looked up as owner 0, the same value update binds in its where
            // clause.
            SystemPushMsgEntity ntemp = get(nSystemPushMsgEntity
                    .getId(), nSystemPushMsgEntity.getOwner_user() == null ? 0
                    : nSystemPushMsgEntity.getOwner_user().getUid());
            // get returns null when nothing matches; a row whose id is 0 is also counted as
            // absent.
            if (null != ntemp && ntemp.getId() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删
     *
     * @param userId
     * @return
     */
    public static synchronized int deleteAll(int userId) {
        try {
            DeleteBuilder<SystemPushMsgEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            // Removes every push message owned by this user and returns the count.
            deleteBuilder.where().eq("owner_user_id", userId);
            int ret = deleteBuilder.delete();
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static synchronized int deleteOne(int id, int ownerid) {
        try {
            DeleteBuilder<SystemPushMsgEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            // Requires both owner and id, so a message id shared by different owners is only
            // deleted for this one.
            deleteBuilder.where().eq("owner_user_id", ownerid).and().eq("id", id);
            int ret = deleteBuilder.delete();
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static synchronized int updateRead(int msgId, int ownerId) {
        try {
            UpdateBuilder<SystemPushMsgEntity, Integer> updateBuilder = getDao().updateBuilder();
            // Stores the string "1" in is_readed for the one message of this owner; returns 0 if
            // no row matches.
            updateBuilder.updateColumnValue("is_readed", "1").where()
                    .eq("id", msgId).and().eq("owner_user_id", ownerId);
            int ret = updateBuilder.update();
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 改
     *
     * @param requestEntity
     * @return
     */
    public static synchronized int update(SystemPushMsgEntity requestEntity) {
        int ret = 0;
        // A null entity skips the update and returns 0, and addOrUpdate then tries to create it.
        if (requestEntity != null) {
            try {
                // rongid 以逗号追加到原值之后
                String sql = "update " + "systemPushMsg" + " set " +
                        "type" + "=? , " + "viewType" + "=? , " +
                        "wl_info" + "=? , " + "msg" + "=? , " +
                        "time" + "=? , " + "rongid" + "=(" + "rongid" +
                        " || ?), " + "uid" + "=? , " + "name" + "=? , "
                        + "avatar" + "=?  " + " where " +
                        "id" + "=? and " + "owner_user_id" + "=? ";
                SystemPushMsgEntity entry = requestEntity;
                // The eleven strings must follow the order of the ? marks: type, viewType,
                // wl_info, msg, time, the comma-prefixed rongid, uid, name, avatar, then id and
                // owner uid for the where clause. Numbers are turned into text by appending "".
                String[] vals = {entry.getType() + "", entry.getViewType() + "",
                        StringUtils.getText(entry.getWl_info()),
                        StringUtils.getText(entry.getMsg()), StringUtils.getText(entry.getTime()),
                        ("," + entry.getRongid()) + "", entry.getUid() + "", StringUtils.getText(entry.getName()),
                        StringUtils.getText(entry.getAvatar()), entry.getId() + "",
                        (entry.getOwner_user() == null ? 0 : entry.getOwner_user().getUid()) + ""};
                // updateRaw returns the number of rows changed. That count is how addOrUpdate
                // decides whether to insert.
                ret = getDao().updateRaw(sql, vals);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 查
     *
     * @param id
     * @return
     */
    public static synchronized SystemPushMsgEntity get(int id, int owner_user_id) {
        SystemPushMsgEntity nSystemPushMsgEntity = null;
        try {

            QueryBuilder<SystemPushMsgEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            // With both id and owner fixed, at most one row should match; ordering by id
            // descending makes queryForFirst pick the highest id if several do.
            queryBuilder.orderBy("id", false);
            Where<SystemPushMsgEntity, Integer> where = queryBuilder.where();
            where.eq("owner_user_id", owner_user_id);
            where.and();
            where.eq("id", id);
            nSystemPushMsgEntity = getDao().queryForFirst(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return nSystemPushMsgEntity;
    }

    /**
     * 当前用户的所有系统推送消息
     *
     * @param owner_user_id
     * @return
     */
    public static synchronized List<SystemPushMsgEntity> queryAllByUserId(
            int owner_user_id) {

        ArrayList<SystemPushMsgEntity> requestEntities = new ArrayList<>();
        try {

            QueryBuilder<SystemPushMsgEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            // Newest ids come first. If the query throws, the empty list is returned.
            queryBuilder.orderBy("id", false);
            Where<SystemPushMsgEntity, Integer> where = queryBuilder.where();
            where.eq("owner_user_id", owner_user_id);
            requestEntities = (ArrayList<SystemPushMsgEntity>) getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return requestEntities;
    }

    /**
     * 分页查询当前用户的系统推送消息
     *
     * @param owner_user_id
     * @return
     */
    public static synchronized List<SystemPushMsgEntity> queryPageByUserId(
            int owner_user_id, String begintime, int pagesize) {
        ArrayList<SystemPushMsgEntity> requestEntities = new ArrayList<>();
        try {
            QueryBuilder<SystemPushMsgEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            // Ordering by time descending lets the caller page backwards through older messages.
            queryBuilder.orderBy("time", false);
            Where<SystemPushMsgEntity, Integer> where = queryBuilder.where();
            // When begintime is given, only messages with time strictly less than it are returned.
            // Passing the time of the last item of the previous page fetches the next older page;
            // an empty begintime starts from the newest.
            if (!StringUtils.isEmpty(begintime)) {
                where.lt("time", begintime);
                where.and();
            }
            where.eq("owner_user_id", owner_user_id);
            // At most pagesize rows are returned for each call.
            queryBuilder.limit(pagesize);
            requestEntities = (ArrayList<SystemPushMsgEntity>) getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return requestEntities;
    }
}
