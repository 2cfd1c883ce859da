/*
 * Keeps search history as DynamicEntity rows: the keyword is matched against content, uid holds
 * the user and type serves as a category filter. Entries are inserted one at a time, deleted per
 * user and type or by exact keyword, and read back newest first in pages. All methods are
 * synchronized on the class and print SQL errors instead of throwing them.
 */
package com.pelroren.dbmanager.dao;

import com.common.util.TextUtils;
import com.mibetec.welian.datasource.db.cache.DynamicEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    public static Dao<DynamicEntity, Integer> getDao() throws SQLException {
        return (Dao<DynamicEntity, Integer>) DBController.getInstance().getHelper().getDao(DynamicEntity.class);
    }

    public static synchronized int add(DynamicEntity entity) {
        int result = 0;
        try {
            // Returns the number of rows inserted, or 0 on failure.
            result = getDao().create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized int deleteByUid(int uid, int type) {
        int result = 0;
        try {
            Dao<DynamicEntity, Integer> dao = getDao();
            DeleteBuilder<DynamicEntity, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("uid", uid).and().eq("type", type);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized int deleteByKeyword(String key, int uid, int type) {
        int result = 0;
        try {
            Dao<DynamicEntity, Integer> dao = getDao();
            DeleteBuilder<DynamicEntity, Integer> deleteBuilder = dao.deleteBuilder();
            // Needs an exact content match together with uid and type.
            deleteBuilder.where().eq("content", key).and().eq("uid", uid).and().eq("type", type);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static synchronized ArrayList<DynamicEntity> queryByCount(int type, int uid, long count, long offset) {
        ArrayList<DynamicEntity> list = new ArrayList<DynamicEntity>();
        try {
            // Returns rows of this uid and type, largest id first, with offset and limit applied
            // to that ordered result.
            List<DynamicEntity> queryList = getDao().queryBuilder().orderBy("id", false).offset(count).limit(offset).where().eq("uid", uid)
                    .and().eq("type",type).query();
            // The returned list is never null; it is empty when nothing matched or the query
            // failed.
            if (!TextUtils.isEmpty(queryList)) {
                list.addAll(queryList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
