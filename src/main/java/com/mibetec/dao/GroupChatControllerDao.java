/*
 * Stores the group chats a user belongs to as GroupChatEntity rows through ORMLite, scoped by
 * userid and shown or hidden through isShow. Writes stamp the current uid from MyApplication onto
 * the entity before saving. The list form of updateOrAdd first hides every chat of the current
 * user, then deletes and re-inserts each given chat as visible, so chats missing from the new list
 * stay stored but hidden. listByUserId pages through a user's visible chats, latest join time
 * first.
 */
package com.mibetec.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.GroupChatEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupChatControllerDao{
    /**
     * These column names are used by the query builders below and must match the entity's column
     * names.
     */
    private static final String GROUP_ID = "groupchatid";
    private static final String UID = "userid";
    private static final String ISSHOW = "isShow";
    private static final String JOINTIME = "jointime";

    public static Dao<GroupChatEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance()
                .getDB().getDao(GroupChatEntity.class);
    }

    public static void add(GroupChatEntity data) {
        try {
            // The owner is overwritten with the logged-in uid, so any userid the caller set is
            // ignored.
            data.userid = MyApplication.getInstance().getCurrentUid();
            // Saved chats are always visible, which undoes the hiding done by the list form of
            // updateOrAdd.
            data.isShow = true;
            getDao().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static int deleteAll(int userid) {
        int row = 0;
        try {
            DeleteBuilder<GroupChatEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq(UID, userid);
            row = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return row;
    }

    public static int delete(int groupid, int uid) {
        int row = 0;
        try {
            DeleteBuilder<GroupChatEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq(UID, uid).and().eq(GROUP_ID, groupid);
            row = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return row;
    }

    public static int update(GroupChatEntity data) {
        int row = 0;
        try {
            if (data != null) {
                data.userid = MyApplication.getInstance().getCurrentUid();
                // The update matches by the entity's primary id after the owner is set to the
                // current uid. A null entity returns 0.
                row = getDao().update(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return row;
    }


    public static void updateOrAdd(GroupChatEntity data) {
        if (data != null) {
            data.userid = MyApplication.getInstance().getCurrentUid();
            data.isShow = true;
            // Removes any existing rows for this chat and user first, so the following add leaves
            // a single fresh row instead of a duplicate.
            delete(data.groupchatid, data.userid);
            add(data);
        }
    }

    public static void updateOrAdd(List<GroupChatEntity> list, boolean hideAll) {
        try {
            // hide all group chats of the current user before re-adding the given ones
            PreparedUpdate<GroupChatEntity> mPreparedUpdate = (PreparedUpdate<GroupChatEntity>) getDao()
                    .updateBuilder()
                    .updateColumnValue(ISSHOW, false)
                    .where()
                    .eq(UID, MyApplication.getInstance().getCurrentUid()).prepare();
            // Runs the prepared statement that sets isShow to false for all of the current user's
            // chats.
            getDao().update(mPreparedUpdate);
        } catch (SQLException e) {
            LogUtil.setLogWithD("GroupChatControllerDao updateOrAdd SQL error!");
            e.printStackTrace();
        }
        // This check comes after the hiding step, so a null or empty list leaves all of the user's
        // chats hidden.
        if (list == null || list.size() == 0) return;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            updateOrAdd(list.get(i));
        }
    }

    public static List<GroupChatEntity> listByUserId(int userId, long startRow, long maxRows) {
        List<GroupChatEntity> list = null;
        try {
            // offset and limit give paging. For example, startRow 20 and maxRows 20 returns the
            // second page of 20 visible chats.
            list = getDao().queryBuilder()
                    .offset(startRow)
                    .limit(maxRows).orderBy(JOINTIME, false).
                            where()
                            .eq(UID, userId)
                            .and()
                            .eq(ISSHOW, true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The list is null only after an error, and it is replaced so callers always get a list.
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public static GroupChatEntity getEntityByGroupId(int groupId) {
        GroupChatEntity data = null;
        try {
            // The lookup is limited to the current user's row for this group, or null if there is
            // none.
            data = getDao()
                    .queryBuilder()
                    .where()
                    .eq(GROUP_ID, groupId)
                    .and()
                    .eq(UID, MyApplication.getInstance().getCurrentUid())
                    .queryForFirst();
        } catch (SQLException e) {
            LogUtil.setLogWithD("GroupChatControllerDao updateOrAdd SQL error!");
            e.printStackTrace();
        }
        return data;
    }
}
