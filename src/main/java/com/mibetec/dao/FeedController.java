/*
 * Stores the signed-in user's feed items in the local SQLite database through ORMLite and reads
 * them back a page at a time. A write stamps the item with the current uid and saves its row. It
 * then passes the item's card, photos, participants and comments to the matching child
 * controllers, all under one savepoint. Deletes remove the children first and the item row last.
 * Reads filter item rows by uid and by either a circle id or the hideInAll flag, then fill in each
 * item's children from the same controllers; every public method is static and synchronized on the
 * class, so calls run one at a time and nested calls re-enter the same lock, while SQL failures
 * are logged and turned into default return values.
 */
package com.mibetec.dao;

import android.database.sqlite.SQLiteDatabase;

import com.mibetec.welian.MyApplication;
import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.DynamicParticipantEntity;
import com.mibetec.utility.StringUtils;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态Model控制类
 */
public class FeedController {

    /**
     * @return 获取Dao
     * @throws java.sql.SQLException
     */
    public static Dao<DynamicItemEntity, Integer> getDao() throws SQLException {
        // Looks up the Dao for DynamicItemEntity from the shared DBController on every call; each
        // method here goes through this lookup instead of keeping a Dao.
        return DBController.getInstance().getDB().getDao(DynamicItemEntity.class);
    }

    /**
     * 添加实体数据
     * 使用事务，统一提交和回滚
     *
     * @param mDynamicItemEntity 实体数据
     */
    public synchronized static void add(DynamicItemEntity mDynamicItemEntity) {
        // A null entity is ignored, so the list overload and addOrUpdate can pass lists that
        // contain null entries.
        if (mDynamicItemEntity != null) {
            LogUtil.setLogWithD("add fid:" + mDynamicItemEntity.getFid());

            DatabaseHelper helper = DatabaseHelper.getHelper();
            SQLiteDatabase db = helper.getWritableDatabase();
            Savepoint savePoint = null;
            String savePointName = "addDynamicItemEntity";

            // The connection wraps the helper's writable database, and the savepoint, the
            // auto-commit changes, the commit and the rollback below all go through this one
            // wrapper.
            AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(db, true);

            // Every step from setting the savepoint to the commit is inside the try, so an
            // SQLException in any step skips the commit and falls through to the rollback attempt
            // below.
            try {
                //设置保存点
                savePoint = databaseConnection.setSavePoint(savePointName);

                //存储动态
                mDynamicItemEntity.setUid(MyApplication.getInstance().getCurrentUid());
                // The uid set just above must be in place before create, because every query and
                // delete in this class filters rows by the current uid.
                getDao().create(mDynamicItemEntity);
                getDao().setAutoCommit(databaseConnection, false);


                //存储动态卡片
                if (mDynamicItemEntity.getCard() != null) {
                    // Child rows are keyed by the item's fid, so the fid must already be set on
                    // the entity before add is called.
                    FeedCardController.add(mDynamicItemEntity.getCard(), mDynamicItemEntity.getFid());
                    FeedCardController.getDao().setAutoCommit(databaseConnection, false);
                }

                //存储动态照片
                if (mDynamicItemEntity.getPhotos() != null) {
                    FeedPhotoController.add(mDynamicItemEntity.getPhotos(), mDynamicItemEntity.getFid());
                    FeedPhotoController.getDao().setAutoCommit(databaseConnection, false);
                }

                //存储动态创建者
                if (mDynamicItemEntity.getUser() != null) {
                    // Creator and tuiuser are single participants, while joined users, forwards
                    // and zans are lists. All of them go through FeedParticipantController with a
                    // type value that tells them apart, and the fid is passed for both trailing
                    // arguments, the same pair that queryParticipantByCon receives on read.
                    FeedParticipantController.add(mDynamicItemEntity.getUser(), DynamicParticipantEntity.ParticipantType.CREATOR.getValue(), mDynamicItemEntity.getFid(), mDynamicItemEntity.getFid());
                }

                //存储扭友
                if (mDynamicItemEntity.getTuiuser() != null) {
                    FeedParticipantController.add(mDynamicItemEntity.getTuiuser(), DynamicParticipantEntity.ParticipantType.TUIUSER.getValue(), mDynamicItemEntity.getFid(), mDynamicItemEntity.getFid());
                }

                //存储参与者
                if (mDynamicItemEntity.getJoinedusers() != null) {
                    FeedParticipantController.add(mDynamicItemEntity.getJoinedusers(), DynamicParticipantEntity.ParticipantType.JOINED.getValue(), mDynamicItemEntity.getFid(), mDynamicItemEntity.getFid());
                }

                //存储转发者
                if (mDynamicItemEntity.getForwards() != null) {
                    FeedParticipantController.add(mDynamicItemEntity.getForwards(), DynamicParticipantEntity.ParticipantType.FORWORD.getValue(), mDynamicItemEntity.getFid(), mDynamicItemEntity.getFid());
                }

                //存赞者
                if (mDynamicItemEntity.getZans() != null) {
                    FeedParticipantController.add(mDynamicItemEntity.getZans(), DynamicParticipantEntity.ParticipantType.ZAN.getValue(), mDynamicItemEntity.getFid(), mDynamicItemEntity.getFid());
                }
                // Unlike the card, photo and comment steps, this runs whether or not any
                // participant field was present.
                FeedParticipantController.getDao().setAutoCommit(databaseConnection, false);

                //存储动态评论
                if (mDynamicItemEntity.getComments() != null) {
                    // Comments receive the current uid explicitly, while the other child
                    // controllers receive only the fid here.
                    FeedCommentController.add(mDynamicItemEntity.getComments(), mDynamicItemEntity.getFid(), MyApplication.getInstance().getCurrentUid());
                    FeedCommentController.getDao().setAutoCommit(databaseConnection, false);
                }

                //commit	提交,只有commit了，才会更新到数据库
                databaseConnection.commit(savePoint);
            } catch (SQLException e) {
                LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
                e.printStackTrace();
                // The rollback is attempted only when the savepoint exists; if setSavePoint itself
                // threw, savePoint is still null and nothing is rolled back.
                if (databaseConnection != null && savePoint != null) {
                    try {
                        //	回滚事物
                        databaseConnection.rollback(savePoint);
                    } catch (SQLException e2) {
                        LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 添加列表数据
     *
     * @param list 实体数据列表
     */
    public synchronized static void add(List<DynamicItemEntity> list) {
        // Each entry goes through the single-item add, so each item gets its own savepoint and
        // commit. A failure in one item is logged and rolled back without stopping the rest, and a
        // null or empty list does nothing.
        if (list != null && list.size() != 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                add(list.get(i));
            }
        }
    }

    /**
     * 删除单条记录
     *
     * @param fid 标识id
     * @param uid 用户Id
     * @return 返回影响行数
     */
    public synchronized static int delete(int fid, int uid) {
        // Deletes one feed item and all of its children for the given fid and uid, inside one
        // savepoint in the same way as add.
        LogUtil.setLogWithD("delete fid:" + fid);
        int ret = 0;

        DatabaseHelper helper = DatabaseHelper.getHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        Savepoint savePoint = null;
        String savePointName = "deleteDynamicItemEntity";

        AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(db, true);

        // Children are deleted in the exact reverse of add's order (comments, participants,
        // photos, card), and the item row is deleted last.
        try {
            savePoint = databaseConnection.setSavePoint(savePointName);
            //删除动态评论
            FeedCommentController.delete(fid, uid);
            FeedCommentController.getDao().setAutoCommit(databaseConnection, false);

            //删除参与者
            FeedParticipantController.delete(fid, uid, fid);
            FeedParticipantController.getDao().setAutoCommit(databaseConnection, false);

            //删除动态的照片
            FeedPhotoController.delete(fid, uid);
            FeedPhotoController.getDao().setAutoCommit(databaseConnection, false);

            //删除动态的卡片
            FeedCardController.delete(fid, uid);
            FeedCardController.getDao().setAutoCommit(databaseConnection, false);

            DeleteBuilder<DynamicItemEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            // Both fid and uid must match, so the same fid stored under a different uid is left in
            // place.
            deleteBuilder.where().eq("fid", fid).and().eq("uid", uid);
            // ret counts only the item rows removed, not the child rows: 1 when the item existed,
            // 0 when it did not.
            ret = deleteBuilder.delete();
            getDao().setAutoCommit(databaseConnection, false);

            //提交事物
            databaseConnection.commit(savePoint);
        } catch (SQLException e) {
            LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
            e.printStackTrace();
            if (databaseConnection != null && savePoint != null) {
                try {
                    //	回滚事物
                    databaseConnection.rollback(savePoint);
                } catch (SQLException e2) {
                    LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
                }
            }
        }
        // Stays 0 when an SQLException occurs before the item delete runs.
        return ret;
    }

    /**
     * 删除当前用户的所有动态记录
     *
     * @return 返回影响行数
     */
    public synchronized static int delete() {
        // Clears the child tables through each controller's no-argument delete, then removes every
        // item row whose uid is the current user, all under one savepoint.
        int ret = 0;
        DatabaseHelper helper = DatabaseHelper.getHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        Savepoint savePoint = null;
        String savePointName = "deleteAllDynamicItemEntity";

        AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(db, true);

        try {
            savePoint = databaseConnection.setSavePoint(savePointName);
            FeedCommentController.delete();
            FeedCommentController.getDao().setAutoCommit(databaseConnection, false);

            FeedParticipantController.delete();
            FeedParticipantController.getDao().setAutoCommit(databaseConnection, false);

            FeedPhotoController.delete();
            FeedPhotoController.getDao().setAutoCommit(databaseConnection, false);

            FeedCardController.delete();
            FeedCardController.getDao().setAutoCommit(databaseConnection, false);

            DeleteBuilder<DynamicItemEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq("uid", MyApplication.getInstance().getCurrentUid());
            // As in the single delete, the returned count covers only the current user's item
            // rows.
            ret = deleteBuilder.delete();
            getDao().setAutoCommit(databaseConnection, false);

            //提交事物
            databaseConnection.commit(savePoint);
        } catch (SQLException e) {
            LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
            e.printStackTrace();
            if (databaseConnection != null && savePoint != null) {
                try {
                    databaseConnection.rollback(savePoint);
                } catch (SQLException e2) {
                    LogUtil.setLogWithE("FeedController---SQL异常:" + e.getMessage());
                }
            }
        }
        return ret;
    }

    /**
     * 删除多条记录
     *
     * @param flist 标识id列表
     */
    public synchronized static void delete(List<Integer> flist) {
        // Each fid is deleted under the current uid with its own savepoint, so a failure on one
        // fid does not undo the others.
        if (flist != null && flist.size() != 0) {
            int len = flist.size();
            for (int i = 0; i < len; i++) {
                delete(flist.get(i), MyApplication.getInstance().getCurrentUid());
            }
        }
    }

    /**
     * 隐藏所有扭动列表中的该条动态
     *
     * @param flist 动态id列表
     */
    public synchronized static void hideFeeds(List<Integer> flist) {
        // Marks the listed items as hidden from the "all" feed by setting hideInAll to 1. The rows
        // stay in the table and still come back from circle queries, which do not filter on
        // hideInAll.
        if (flist != null && flist.size() != 0) {
            List<Integer> listFid = new ArrayList<Integer>();
            int len = flist.size();
            for (int i = 0; i < len; i++) {
                listFid.add(flist.get(i));
            }
            // List.toString gives a bracketed, comma-separated form that becomes an SQL IN list.
            // Example: fids [3, 7] give "[3, 7]", then "(3, 7)", producing update t_feed set
            // hideInAll=1 where fid in (3, 7) and uid=42 for uid 42.
            String instr = listFid.toString();
            instr = instr.replace("[", "(").replace("]", ")");

            StringBuilder sqStrBuilder = new StringBuilder();
            sqStrBuilder.append("update t_feed set hideInAll=" + 1);
            sqStrBuilder.append(" where fid in " + instr);
            sqStrBuilder.append(" and uid=" + MyApplication.getInstance().getCurrentUid());
            try {
                // Runs as one raw statement with no savepoint, and the count of updated rows is
                // discarded.
                getDao().executeRawNoArgs(sqStrBuilder.toString());
            } catch (SQLException e) {
                e.printStackTrace();
                LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
            }
        }
    }

    /**
     * 支持添加和更新
     *
     * @param list 实体对象列表
     */
    public synchronized static void addOrUpdate(List<DynamicItemEntity> list) {
        // The update is done as delete-then-insert: every non-null item's stored rows are removed
        // first, then the whole list is added again. Between the two passes the items are absent
        // from the table, and each delete and each add commits on its own.
        if (list != null && list.size() != 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (list.get(i) != null) {
                    delete(list.get(i).getFid(), MyApplication.getInstance().getCurrentUid());
                }
            }
            LogUtil.setLogWithI("list FeedController.addOrUpdate:" + list.size());
            // Re-enters the class lock through the list add, which skips the same null entries the
            // loop above passed over.
            add(list);
        }
    }

    /**
     * 根据where条件动态查询
     *
     * @param fid 上次查询的最下面的动态id
     * @param row 请求条数
     * @return 返回动态实体列表
     */
    public synchronized static List<DynamicItemEntity> getDynamicItemEntityByCon(int fid, long row) {
        // A circle id of 0 selects the "all" feed, which filters on hideInAll instead of circle.
        return getDynamicItemEntityByCon(fid, 0, row);
    }

    /**
     * 支持分页加载动态
     *
     * @param fid      上次拖动加载最后一个的动态id
     * @param circleid 圈子id
     * @param row      请求的条数
     * @return 返回动态实体列表
     */
    public synchronized static List<DynamicItemEntity> getDynamicItemEntityByCon(int fid, int circleid, long row) {
        // Starts as an empty list, so an exception before the query runs still returns an empty,
        // non-null list.
        List<DynamicItemEntity> result = new ArrayList<DynamicItemEntity>();

        try {
            QueryBuilder<DynamicItemEntity, Integer> queryBuilder = getDao().queryBuilder();
            // Each optional condition ends with and() so the next one can follow, and the uid
            // condition closes the chain. Example: fid 120 and circleid 0 give fid < 120 AND
            // hideInAll = '0' AND uid = current uid; a fid of 0 or less drops the fid condition,
            // so the newest rows come back.
            Where<DynamicItemEntity, Integer> where = queryBuilder.where();
            //利用fid找到距离最近的一个动态条目，并向下查询row个动态数据，默认降序
            if (fid > 0) {
                where.lt("fid", fid).and();
            }
            //判断是否为全部
            if (circleid != 0) {
                where.eq("circleid", circleid).and();
            } else {
                where.eq("hideInAll", "0").and();
            }
            where.eq("uid", MyApplication.getInstance().getCurrentUid());
            queryBuilder.setWhere(where);
            // Sorting by fid in descending order with a limit of row gives a cursor-style page:
            // passing the last fid of the previous page returns the next row of older items.
            queryBuilder.orderBy("fid", false);
            queryBuilder.limit(row);

            // If a child lookup below throws, the list is returned with only the items filled in
            // before the failure.
            result = queryBuilder.query();

            //处理返回结果
            if (result != null && result.size() != 0) {
                // Each returned item is filled with its card, photos, creator, tuiuser, joined
                // users, forwards, zans and comments, using eight separate queries keyed on fid
                // and the current uid.
                int uid = MyApplication.getInstance().getCurrentUid();
                int len = result.size();
                for (int i = 0; i < len; i++) {
                    DynamicItemEntity tempDynamicItemEntity = result.get(i);
                    //获取动态卡片
                    tempDynamicItemEntity.setCard(FeedCardController.getCardEntityByFidAndUid(tempDynamicItemEntity.getFid(), uid));
                    //获取动态照片
                    tempDynamicItemEntity.setPhotos((ArrayList) FeedPhotoController.getPhotoListByFidAndUid(tempDynamicItemEntity.getFid(), uid));
                    //获取动态创建者
                    tempDynamicItemEntity.setUser(FeedParticipantController
                            .queryParticipantByCon(DynamicParticipantEntity.ParticipantType.CREATOR.getValue(), tempDynamicItemEntity.getFid(), uid, tempDynamicItemEntity.getFid()));
                    //获取扭友
                    tempDynamicItemEntity.setTuiuser(FeedParticipantController
                            .queryParticipantByCon(DynamicParticipantEntity.ParticipantType.TUIUSER.getValue(), tempDynamicItemEntity.getFid(), uid, tempDynamicItemEntity.getFid()));
                    //获取参与者
                    tempDynamicItemEntity.setJoinedusers(FeedParticipantController
                            .queryParticipantListByCon(DynamicParticipantEntity.ParticipantType.JOINED.getValue(), tempDynamicItemEntity.getFid(), uid, tempDynamicItemEntity.getFid()));
                    //获取转发者
                    tempDynamicItemEntity.setForwards(FeedParticipantController
                            .queryParticipantListByCon(DynamicParticipantEntity.ParticipantType.FORWORD.getValue(), tempDynamicItemEntity.getFid(), uid, tempDynamicItemEntity.getFid()));
                    //获取赞者
                    tempDynamicItemEntity.setZans(FeedParticipantController
                            .queryParticipantListByCon(DynamicParticipantEntity.ParticipantType.ZAN.getValue(), tempDynamicItemEntity.getFid(), uid, tempDynamicItemEntity.getFid()));
                    //获取动态评论
                    tempDynamicItemEntity.setComments((ArrayList) FeedCommentController
                            .queryDynamicCommentEntityListByCon(tempDynamicItemEntity.getFid(), uid));
                    result.set(i, tempDynamicItemEntity);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取分页范围内动态的最小刷新时间戳
     *
     * @param fid 上次拖动加载最后一个的动态id
     * @param row 请求的条数
     * @return 返回获取的下拉时间戳
     */
    public synchronized static long getFreshTimeSpanByPageCon(int fid, long row) {
        // Uses the same page window as the feed query with circleid 0.
        return getFreshTimeSpanByPageCon(fid, 0, row);
    }

    /**
     * @param fid      上次拖动加载最后一个的动态id
     * @param circleid 圈子id
     * @param row      请求的条数
     * @return 返回获取的下拉时间戳
     */
    public synchronized static long getFreshTimeSpanByPageCon(int fid, int circleid, long row) {
        long result = 0;
        try {
            StringBuilder sqStrBuilder = new StringBuilder();
            // Builds a raw query for the smallest freshTimeSpan in the page window. Example: uid
            // 42, fid 120, circleid 0 and row 20 give select MIN(freshTimeSpan) from (select
            // freshTimeSpan from t_feed where uid=42  and fid <120 and hideInAll = 0 order by fid
            // desc limit 0,20).
            sqStrBuilder.append("select MIN(freshTimeSpan) from (select freshTimeSpan from t_feed where uid="
                    + MyApplication.getInstance().getCurrentUid() + " ");
            //判断为拖动
            if (fid != 0) {
                // Any non-zero fid adds the cursor condition here.
                sqStrBuilder.append(" and fid <" + fid);
            }
            //判断是否为全部
            if (circleid != 0) {
                sqStrBuilder.append(" and circleid");
                sqStrBuilder.append(" = " + circleid);
            } else {
                sqStrBuilder.append(" and hideInAll");
                sqStrBuilder.append(" = 0");
            }
            // The subquery applies the order and the limit first, so MIN sees only the row newest
            // matching items and not every stored item.
            sqStrBuilder.append(" order by fid desc limit 0," + row + ")");
            LogUtil.setLogWithD("getFreshTimeSpanByPageCon SQL:" + sqStrBuilder.toString());
            GenericRawResults<String[]> rawResults = getDao().queryRaw(sqStrBuilder.toString());
            // An aggregate without GROUP BY returns exactly one row, so get(0) exists; when no
            // item matches, SQLite puts NULL in that row.
            String[] arrays = rawResults.getResults().get(0);
            if (arrays != null && !StringUtils.isEmpty(arrays[0])) {
                // Only a non-empty first column is parsed, and otherwise result stays 0. A value
                // that Long.valueOf cannot parse throws NumberFormatException, which the general
                // catch below logs, also leaving 0.
                result = Long.valueOf(arrays[0]);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController 异常:" + e.getMessage());
        }
        // A value of 0 means either that no timestamp was found or that the query failed; the
        // return value does not tell these apart.
        return result;
    }

    /**
     * 获取所有动态最小动态id
     *
     * @return 返回最小动态id
     */
    public synchronized static int getMinFid() {
        // Circle id 0 selects the "all" feed, limited to items that are not hidden.
        return getMinFid(0);
    }

    /**
     * 获取最小动态
     *
     * @param circleid 圈子id
     * @return 返回最小动态id
     */
    public synchronized static int getMinFid(int circleid) {
        int result = 0;
        try {
            QueryBuilder<DynamicItemEntity, Integer> queryBuilder = getDao().queryBuilder();
            // Ascending fid with a limit of 1 picks the oldest matching item, and the method
            // returns 0 when nothing matches or the query fails.
            queryBuilder.orderBy("fid", true);
            Where<DynamicItemEntity, Integer> where = queryBuilder.where();
            where.eq("uid", MyApplication.getInstance().getCurrentUid());
            // Same scoping as the paging query: a circle id narrows the search to that circle, and
            // 0 means the "all" feed without hidden items.
            if (circleid != 0) {
                where.and().eq("circleid", circleid);
            } else {
                where.and().eq("hideInAll", "0");
            }
            queryBuilder.setWhere(where);
            queryBuilder.limit(1L);
            DynamicItemEntity mDynamicItemEntity = queryBuilder.queryForFirst();
            if (mDynamicItemEntity != null) {
                result = mDynamicItemEntity.getFid();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取所有动态最大动态fid
     *
     * @return 返回当前最大动态id
     */
    public synchronized static int getMaxFid() {
        return getMaxFid(0);
    }

    /**
     * @param circleid 圈子id
     * @return 返回最大动态id
     */
    public synchronized static int getMaxFid(int circleid) {
        int result = 0;
        try {
            QueryBuilder<DynamicItemEntity, Integer> queryBuilder = getDao().queryBuilder();
            // Works like getMinFid but with descending order, so the first row holds the newest
            // fid.
            queryBuilder.orderBy("fid", false);
            Where<DynamicItemEntity, Integer> where = queryBuilder.where();
            where.eq("uid", MyApplication.getInstance().getCurrentUid());
            if (circleid != 0) {
                where.and().eq("circleid", circleid);
            } else {
                where.and().eq("hideInAll", "0");
            }
            queryBuilder.setWhere(where);
            queryBuilder.limit(1L);
            DynamicItemEntity mDynamicItemEntity = queryBuilder.queryForFirst();
            if (mDynamicItemEntity != null) {
                result = mDynamicItemEntity.getFid();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 是否还有动态
     *
     * @return 返回true没有动态，返回false动态数不为0
     */
    public synchronized static boolean isEmpty() {
        return isEmpty(0);
    }

    /**
     * @param circleid 圈子id
     * @return 没有动态，返回true没有动态，返回false动态数不为0
     */
    public synchronized static boolean isEmpty(int circleid) {
        // Starts as true, so a query failure reports the feed as empty.
        boolean result = true;
        try {
            QueryBuilder<DynamicItemEntity, Integer> queryBuilder = getDao().queryBuilder();
            Where<DynamicItemEntity, Integer> where = queryBuilder.where();
            where.eq("uid", MyApplication.getInstance().getCurrentUid());
            if(circleid != 0) {
                where.and().eq("circleid", circleid);
            } else {
                where.and().eq("hideInAll", "0");
            }
            queryBuilder.setWhere(where);
            // queryForFirst stops at the first matching row, so no count is needed; any match
            // means the feed is not empty.
            DynamicItemEntity mDynamicItemEntity = queryBuilder.queryForFirst();
            if(mDynamicItemEntity != null) {
                result = false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        }
        return result;
    }

    /**
     * 批量更新动态的刷新时间戳
     *
     * @param getRefreshTimeSpan 请求下拉刷新连接返回的生成更新数据的时间戳
     * @param requestEntities    请求的动态列表用来根据fid更新时间戳
     */
    public synchronized static void updateTimeSpan(long getRefreshTimeSpan, List<DynamicItemEntity> requestEntities) {
        // Does nothing for a zero timestamp or for a null or empty list, so a zero never
        // overwrites the stored timestamps.
        if (0 != getRefreshTimeSpan && requestEntities != null && requestEntities.size() != 0) {
            List<Integer> listFid = new ArrayList<Integer>();
            int len = requestEntities.size();
            for (int i = 0; i < len; i++) {
                listFid.add(requestEntities.get(i).getFid());
            }
            String instr = listFid.toString();
            // Uses the same bracket-to-parenthesis conversion as hideFeeds. Example: timestamp
            // 1700, fids [5, 9] and uid 42 give update t_feed set freshTimeSpan=1700 where fid in
            // (5, 9) and uid=42.
            instr = instr.replace("[", "(").replace("]", ")");

            StringBuilder sqStrBuilder = new StringBuilder();
            sqStrBuilder.append("update t_feed set freshTimeSpan=" + getRefreshTimeSpan);
            sqStrBuilder.append(" where fid in " + instr);
            sqStrBuilder.append(" and uid=" + MyApplication.getInstance().getCurrentUid());
            LogUtil.setLogWithD("更新时间戳的SQL:" + sqStrBuilder.toString());

            try {
                // executeRawNoArgs returns the number of updated rows, and only the log uses it.
                LogUtil.setLogWithD("更新时间戳的动态条数有:" + getDao().executeRawNoArgs(sqStrBuilder.toString()));
            } catch (SQLException e) {
                e.printStackTrace();
                LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
            }
        }
    }

    /**
     * 获取全部动态中最新的一条Fid
     */
    public synchronized static int getLastestFidInAll() {
        // Gives the same result as getMaxFid(0): the newest fid among the current user's items
        // that are not hidden, or 0 if there are none.
        int result = 0;
        try {
            QueryBuilder<DynamicItemEntity, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.orderBy("fid", false);
            Where<DynamicItemEntity, Integer> where = queryBuilder.where();
            where.eq("uid", MyApplication.getInstance().getCurrentUid());
            where.and().eq("hideInAll", "0");
            queryBuilder.setWhere(where);
            queryBuilder.limit(1L);
            DynamicItemEntity mDynamicItemEntity = queryBuilder.queryForFirst();
            if (mDynamicItemEntity != null) {
                result = mDynamicItemEntity.getFid();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedController SQL异常:" + e.getMessage());
        }
        return result;
    }
}
