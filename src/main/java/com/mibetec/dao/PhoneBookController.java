/*
 * Caches a user's phone-book contacts in the shared DBController database through static methods
 * that fetch the Dao on each call. Each row links a contact (uid) to the account that imported it
 * (parent_uid). Bulk delete, the full contact list and the single lookup all filter on parent_uid,
 * while the paged list filters on uid. Errors are printed and reported as 0, null or an empty list
 * depending on the method.
 */
package com.mibetec.dao;

import com.mibetec.entity.PhoneBookFriendEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhoneBookController {
    public static Dao<PhoneBookFriendEntity, Integer> getDao()
            throws SQLException {
        return DBController.getInstance().getDB().getDao(PhoneBookFriendEntity.class);
    }

    // 增
    public static void add(PhoneBookFriendEntity addFriendEntity) {

        try {
            Dao<PhoneBookFriendEntity, Integer> dao = getDao();
            // Inserts a new row; calling it twice with the same contact gives two rows, because
            // nothing here checks for an existing one.
            dao.create(addFriendEntity);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

    }

    // 删
    public static int deleteAll(int userId) {
        try {
            DeleteBuilder<PhoneBookFriendEntity, Integer> deleteBuilder = getDao()
                    .deleteBuilder();
            // Clears the whole cached phone book of this account, keyed by parent_uid, and returns
            // the number of rows deleted.
            deleteBuilder.where().eq("parent_uid", userId);
            int ret = deleteBuilder.delete();
            return ret;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 删 通过id删除一条数据
    public static int deleteOne(int id) {
        try {
            DeleteBuilder<PhoneBookFriendEntity, Integer> deleteBuilder = getDao()
                    .deleteBuilder();
            // Matches only the primary id, with no owner check, so any account's row with this id
            // is deleted.
            deleteBuilder.where().eq("id", id);

            int ret = deleteBuilder.delete();
            return ret;
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 改
    public static int update(PhoneBookFriendEntity requestEntity) {
        int ret = 0;
        try {
            // ORMLite finds the row by the entity's id and rewrites its other columns.
            ret = getDao().update(requestEntity);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 查
    public static PhoneBookFriendEntity get(int id) {
        PhoneBookFriendEntity addFriendEntity = null;
        try {
            // Returns null when the id is absent or the query throws.
            addFriendEntity = getDao().queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return addFriendEntity;
    }

    public static List<PhoneBookFriendEntity> listByUserId(int userid,
                                                           long startRow, long AddCount) {

        List<PhoneBookFriendEntity> ret = null;
        try {
            QueryBuilder<PhoneBookFriendEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            // Pages newest-first by id. This overload filters on uid rather than parent_uid, so it
            // selects the rows where the given user is the contact.
            queryBuilder.orderBy("id", false).offset(startRow)
                    .limit(AddCount);
            Where<PhoneBookFriendEntity, Integer> where = queryBuilder
                    .where();
            where.eq("uid", userid);
            // Stays null if the query throws, unlike the one-argument overload, which falls back
            // to an empty list.
            ret = queryBuilder.query();

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 本地数据库获取 通讯录电话号码
    public static List<PhoneBookFriendEntity> listByUserId(int parent_uid) {
        List<PhoneBookFriendEntity> addFriendEntities = new ArrayList<>();
        try {

            QueryBuilder<PhoneBookFriendEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            // Sorts by id ascending, so contacts come back in the order they were inserted for
            // this account.
            Where<PhoneBookFriendEntity, Integer> where = queryBuilder
                    .orderBy("id", true).where();
            where.eq("parent_uid", parent_uid);
            // If the query throws before this assignment, the empty list created above is
            // returned.
            addFriendEntities = queryBuilder.query();

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return addFriendEntities;
    }

    // 本地数据库获取 通讯录电话号码
    public static PhoneBookFriendEntity findByUserId(int parent_uid, int uid) {
        PhoneBookFriendEntity addFriendEntity = null;
        try {

            QueryBuilder<PhoneBookFriendEntity, Integer> queryBuilder = getDao()
                    .queryBuilder();
            Where<PhoneBookFriendEntity, Integer> where = queryBuilder.where();
            where.eq("parent_uid", parent_uid).and().eq("uid", uid);
            // queryForFirst returns null when no row matches, which is also the result on error.
            addFriendEntity = queryBuilder.queryForFirst();

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return addFriendEntity;
    }
}
