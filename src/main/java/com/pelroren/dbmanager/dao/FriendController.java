/*
 * Caches one owner's friend list in the FriendEntity table, where the uid column holds the owner
 * and friend_uid holds the friend. Methods reach the DAO through the DBController singleton and
 * print exceptions instead of throwing them. Bulk loads replace the owner's rows: they delete
 * everything for myuid, then link each friend to the owner's UserEntity and give it a sort letter
 * from PinYinUtil before inserting it. Single-friend writes go through add or update, and
 * updateCacheAndDatabase picks between them by looking the friend up first.
 */
package com.pelroren.dbmanager.dao;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.util.PinYinUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作朋友数据库的类
 */
public class FriendController {

    public static Dao<FriendEntity, Integer> getDao() throws SQLException {
        return (Dao<FriendEntity, Integer>) DBController.getInstance().getHelper().getDao(FriendEntity.class);
    }

    public static synchronized void add(FriendEntity friend) {
        try {
            getDao().create(friend);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用事务批量提交
     */
    public static void addList(ArrayList<FriendEntity> list, UserEntity userInfo, int myuid) {
        try {
            // The delete runs before auto-commit is turned off, so it sits outside the batch
            // transaction below.
            deleteAll(myuid);
            if (list != null) {
                getDao();
                // When a connection is opened, auto-commit is turned off on it, and a single
                // commit follows the loop's inserts.
                DatabaseConnection dc = DBController.getInstance().getHelper().openConnection();
                if (dc != null) {
                    getDao().setAutoCommit(dc, false);
                }
                try {
                    int len = list.size();
                    FriendEntity item = null;
                    for (int i = 0; i < len; i++) {
                        item = list.get(i);
                        item.userInfo = userInfo;
                        // Each friend is linked to the owner's UserEntity and given a sort letter
                        // computed from its name before insertion.
                        item.sortLetter = PinYinUtil.getSortLetter(item.name);
                        getDao().create(list.get(i));
                    }
                    if (dc != null) {
                        getDao().commit(dc);
                    }
                } catch (Exception e) {
                    if (dc != null) {
                        // On any failure the connection is rolled back and the exception is
                        // rethrown to the outer catch, which only prints it.
                        getDao().rollBack(dc);
                    }
                    throw e;
                } finally {
                    if (dc != null) {
                        // Auto-commit is restored whether the batch succeeded or failed.
                        getDao().setAutoCommit(dc, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the owner's friends like addList, but inserts them one at a time without a
     * transaction and returns the friends whose investorauth is 1. A null list still clears the
     * owner's rows and returns an empty list.
     */
    public static synchronized ArrayList<FriendEntity> addListAndBackInvestorList(ArrayList<FriendEntity> list, UserEntity userInfo, int myuid) {
        deleteAll(myuid);
        ArrayList<FriendEntity> investorList = new ArrayList<FriendEntity>();
        if (list != null) {
            FriendEntity item = null;
            int len = list.size();
            for (int i = 0; i < len; i++) {
                item = list.get(i);
                item.userInfo = userInfo;
                item.sortLetter = PinYinUtil.getSortLetter(item.name);
                add(list.get(i));
                if (item.investorauth == 1) {
                    investorList.add(item);
                }
            }
        }
        return investorList;
    }

    public static synchronized int deleteAll(int myuid) {
        int result = 0;
        try {
            Dao<FriendEntity, Integer> dao = getDao();
            DeleteBuilder<FriendEntity, Integer> deleteBuilder = dao.deleteBuilder();
            // Returns how many rows were removed, or 0 on failure.
            deleteBuilder.where().eq("uid", myuid);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized int deleteOne(int friendUid, int myuid) {
        int result = 0;
        try {
            Dao<FriendEntity, Integer> dao = getDao();
            DeleteBuilder<FriendEntity, Integer> deleteBuilder = dao.deleteBuilder();
            // Matching on both columns removes the friend only from this owner's list.
            deleteBuilder.where().eq("friend_uid", friendUid).and().eq("uid", myuid);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized int update(FriendEntity friend) {
        try {
            getDao().update(friend);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static synchronized  ArrayList<FriendEntity> queryAll(int myuid) {
        ArrayList<FriendEntity> list = new ArrayList<FriendEntity>();
        try {
            // Results are copied only when TextUtils reports the list non-empty, so the caller
            // always gets a list and never null.
            List<FriendEntity> queryList = getDao().queryBuilder().where().eq("uid", myuid).query();
            if (!TextUtils.isEmpty(queryList)) {
                list.addAll(queryList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static synchronized ArrayList<FriendEntity> queryAllAuth(int myuid) {
        ArrayList<FriendEntity> list = new ArrayList<FriendEntity>();
        try {
            // Same as queryAll, but also requires investor_auth to equal 1.
            List<FriendEntity> queryList = getDao().queryBuilder().where().eq("uid", myuid).and().eq("investor_auth", 1).query();
            if (!TextUtils.isEmpty(queryList)) {
                list.addAll(queryList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static synchronized FriendEntity queryUserByFriendUid(int myuid, int friend_uid) {
        try {
            // Returns the first match, or null when none matches or the query fails.
            return getDao().queryBuilder().where().eq("uid", myuid).and().eq("friend_uid", friend_uid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static synchronized void updateCacheAndDatabase(int myuid, FriendEntity queryuser) {
        // The entity's uid is looked up as a friend_uid in myuid's list. If it is found, that
        // row's id is copied onto queryuser so that update overwrites the row instead of a second
        // one being inserted.
        FriendEntity user = FriendController.queryUserByFriendUid(myuid, queryuser.uid);
        if (user == null) {
            add(queryuser);
        } else {
            queryuser.id = user.id;
            update(queryuser);
        }
    }
}
