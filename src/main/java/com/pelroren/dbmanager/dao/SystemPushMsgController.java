/*
 * Static helpers that keep system push messages in a local ORMLite table, with each row scoped to
 * an owner user. `addOrUpdate` first runs a raw SQL update keyed on both id and owner_user_id, and
 * creates a new row only when that update reports zero changed rows. `deleteOne` removes a row by
 * the same id and owner pair. `queryReadStatusByCon` reads only rongid and read state for a range
 * of rongids that belong to the user currently logged in. Every method except that query is
 * synchronized on the class, so the update-then-create sequence cannot interleave with another
 * synchronized call here.
 */
package com.pelroren.dbmanager.dao;

import com.common.util.NumberUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.SystemPushMsgEntity;
import com.pelroren.utility.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class SystemPushMsgController {

    /**
     * Looks up the DAO through the DBController singleton on every call and lets SQLException
     * reach the caller, which catches it.
     */
    public static synchronized Dao<SystemPushMsgEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getHelper().getDao(SystemPushMsgEntity.class);
    }

    public static synchronized void addOrUpdate(SystemPushMsgEntity systemPushMsg) {
        try {
            // `update` returns 0 when no row matches id and owner. It also returns 0 when it
            // swallowed an SQLException, so a failed update also falls through to `create`.
            int upRet = update(systemPushMsg);
            if (upRet == 0) {
                getDao().create(systemPushMsg);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized int deleteOne(int id, int uid) {
        int dRet = 0;
        try {
            DeleteBuilder<SystemPushMsgEntity, Integer> deleteBuilder = SystemPushMsgController.getDao().deleteBuilder();
            // Matching on owner as well as id means a row with the same id but a different owner
            // is left untouched.
            deleteBuilder.where().eq("owner_user_id", uid).and(
            ).eq("id", id);
            // Returns the number of rows deleted. The result is 0 when nothing matched or when an
            // SQLException was caught.
            dRet = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dRet;
    }

    public static synchronized int update(SystemPushMsgEntity systemPushMsg) {
        int upRet = 0;
        if (systemPushMsg != null) {
            // The twelve placeholders are bound by position, so the column order here must stay in
            // step with the argument order passed to `updateRaw` below.
            StringBuilder SQL = new StringBuilder();
            SQL.append("update ")
                    .append("systemPushMsg")
                    .append(" set ")
                    .append("type")
                    .append("=? , ")
                    .append("viewType")
                    .append("=? , ")
                    .append("wl_info")
                    .append("=? , ")
                    .append("msg")
                    .append("=? , ")
                    .append("time")
                    .append("=? , ")
                    .append("rongid")
                    .append("=? , ")
                    .append("uid")
                    .append("=? , ")
                    .append("name")
                    .append("=? , ")
                    .append("avatar")
                    .append("=? , ")
                    .append("is_readed")
                    .append("=?  ")
                    .append(" where ")
                    .append("id").append("=? and ")
                    .append("owner_user_id").append("=? ");

            try {
                // Every value is bound as a string, and numeric fields are converted with `+ ""`
                // (type 3 becomes "3"). When `owner_user` is null, an empty string is bound as the
                // owner value.
                upRet = getDao().updateRaw(SQL.toString(), systemPushMsg.type + ""
                        , systemPushMsg.viewType + ""
                        , StringUtils.getText(systemPushMsg.wl_info)
                        , StringUtils.getText(systemPushMsg.msg)
                        , StringUtils.getText(systemPushMsg.time)
                        , systemPushMsg.rongid + ""
                        , systemPushMsg.uid + ""
                        , StringUtils.getText(systemPushMsg.name)
                        , StringUtils.getText(systemPushMsg.avatar)
                        , systemPushMsg.isReaded + ""
                        , systemPushMsg.id + ""
                        , systemPushMsg.owner_user == null ? "" : systemPushMsg.owner_user.uid + "");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return upRet;
    }

    /**
     * 根据范围(区间)查询,返回rongid及已读状态
     */
    public static ArrayList<SystemPushMsgEntity> queryReadStatusByCon(int start, int end) {
        // Stays empty when the range is empty or when the query throws.
        ArrayList<SystemPushMsgEntity> retList = new ArrayList<SystemPushMsgEntity>();
        try {
            ArrayList<Integer> idList = new ArrayList<Integer>();
            String ids = "";
            // The range is inclusive at both ends: start 5, end 7 gives ids "5,6,7," and idList
            // [5, 6, 7]. When start is greater than end, the loop does not run and ids stays
            // empty.
            for (int i = start; i <= end; i++) {
                ids += i + ",";
                idList.add(i);
            }
            // Drops the trailing comma so the IN list is valid SQL, e.g. "5,6,7," becomes "5,6,7".
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            // Skips the query entirely when the range produced no ids, so the method returns an
            // empty list.
            if (!TextUtils.isEmpty(ids)) {
                StringBuilder SQL = new StringBuilder();
                // The ids and the current user's uid are concatenated straight into the SQL rather
                // than bound. Rows come back newest rongid first.
                SQL.append("select ")
                        .append("rongid")
                        .append(",")
                        .append("is_readed")
                        .append(" from ")
                        .append("systemPushMsg")
                        .append(" where ")
                        .append("rongid")
                        .append(" in (")
                        .append(ids)
                        .append(") and ")
                        .append("owner_user_id")
                        .append("=")
                        .append(MyApplication.getInstance().getUid())
                        .append(" order by ")
                        .append("rongid")
                        .append(" desc");

                // `cursor` never changes. Column 0 is rongid and column 1 is is_readed, in the
                // order of the select list.
                int cursor = 0;
                for (String[] column : SystemPushMsgController.getDao().queryRaw(SQL.toString())) {
                    // Only rongid and isReaded are filled in; every other field keeps its default
                    // value.
                    SystemPushMsgEntity sysPushMsg = new SystemPushMsgEntity();
                    sysPushMsg.rongid = NumberUtil.convertString2Int(column[cursor]);
                    sysPushMsg.isReaded = NumberUtil.convertString2Int(column[cursor + 1]);
                    retList.add(sysPushMsg);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return retList;
    }
}
