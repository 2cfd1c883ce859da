/*
 * Manages the EducationExperience rows that belong to a user. Each row is linked to its owner
 * through the user_id column by pointing `work.user` at a stub UserEntity that carries only the
 * uid. Rows are added one at a time or in a batch with `createOrUpdate`, replaced wholesale by
 * deleting all of a uid's rows and re-adding them, updated or deleted by uuid, or cleared by uid.
 * All methods are synchronized on the class, so `addWorkAfterClear` cannot interleave with another
 * call here.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.pelroren.dbmanager.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class WorkInfoController {

    /**
     * Returns every row whose user_id matches. The list is empty when there are none or when the
     * query throws.
     */
    public static synchronized ArrayList<EducationExperience> getWorkListByUserId(int uid) {
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        ArrayList<EducationExperience> dataList = new ArrayList<>();
        try {
            Dao<EducationExperience, Integer> workInfoDao = dbHelper.getDao(EducationExperience.class);
            QueryBuilder<EducationExperience, Integer> queryBuilder = workInfoDao.queryBuilder();

            queryBuilder.where().eq("user_id", uid);

            dataList.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 添加工作经历
     */
    public static synchronized void addWork(EducationExperience work, int uid) {
        if (work != null) {
            // A stub UserEntity with only uid set is used as the link to the owner; no user row is
            // read or written.
            UserEntity user = new UserEntity();
            user.uid = uid;

            work.user = user;
            DatabaseHelper dbHelper = DatabaseHelper.getHelper();

            try {
                Dao<EducationExperience, Integer> experienceDao = dbHelper.getDao(EducationExperience.class);
                // `createOrUpdate` decides between insert and update from the work's id.
                experienceDao.createOrUpdate(work);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加工作经历
     */
    public static synchronized void addWork(ArrayList<EducationExperience> data, int uid) {
        // A null or empty list does nothing.
        if (data != null && !data.isEmpty()) {
            // All items share one stub user, so they all link to the same uid.
            UserEntity user = new UserEntity();
            user.uid = uid;

            DatabaseHelper dbHelper = DatabaseHelper.getHelper();

            try {
                Dao<EducationExperience, Integer> experienceDao = dbHelper.getDao(EducationExperience.class);
                // There is no transaction. If an item throws, the loop stops, and items already
                // written stay in the table.
                for (EducationExperience work : data) {
                    work.user = user;
                    experienceDao.createOrUpdate(work);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 清空该用户的工作经历后重新添加
     */
    public static synchronized void addWorkAfterClear(ArrayList<EducationExperience> data, int uid) {
        // Deletes first, then adds. With a null or empty list, the uid's records are simply
        // cleared.
        WorkInfoController.deleteWorkByUid(uid);
        WorkInfoController.addWork(data, uid);
    }

    /**
     * 更新工作经历
     */
    public static synchronized boolean updateWork(EducationExperience work, int uid) {
        boolean hasUpdate = false;
        if (work != null) {
            UserEntity user = new UserEntity();
            user.uid = uid;

            // The link is set on the caller's object only. The stored row loaded below keeps its
            // own user link, because only the listed date and title fields are copied.
            work.user = user;
            DatabaseHelper dbHelper = DatabaseHelper.getHelper();

            try {
                Dao<EducationExperience, Integer> experienceDao = dbHelper.getDao(EducationExperience.class);
                QueryBuilder<EducationExperience, Integer> queryBuilder = experienceDao.queryBuilder();
                // The row is found by uuid alone; the uid argument plays no part in the lookup.
                queryBuilder.where().eq("uuid", work.uuid);
                EducationExperience targetWork = queryBuilder.queryForFirst();
                if (targetWork != null) {
                    targetWork.startYear = work.startYear;
                    targetWork.startMonth = work.startMonth;
                    targetWork.endYear = work.endYear;
                    targetWork.endMonth = work.endMonth;
                    targetWork.mainTitleId = work.mainTitleId;
                    targetWork.mainTitleName = work.mainTitleName;
                    targetWork.subTitleId = work.subTitleId;
                    targetWork.subTitleName = work.subTitleName;
                    // Returns true only when the update changed at least one row.
                    if (experienceDao.update(targetWork) > 0) {
                        hasUpdate = true;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return hasUpdate;
    }

    /**
     * 根据Uuid删除工作经历
     */
    public static synchronized boolean deleteWork(EducationExperience work) {
        boolean hasUpdate = false;
        if (work != null) {
            DatabaseHelper dbHelper = DatabaseHelper.getHelper();

            try {
                Dao<EducationExperience, Integer> experienceDao = dbHelper.getDao(EducationExperience.class);
                QueryBuilder<EducationExperience, Integer> queryBuilder = experienceDao.queryBuilder();
                queryBuilder.where().eq("uuid", work.uuid);
                // Looks the row up first, so the method returns false without deleting when no row
                // has this uuid.
                EducationExperience targetWork = queryBuilder.queryForFirst();
                if (targetWork != null) {
                    DeleteBuilder<EducationExperience, Integer> deleteBuilder = experienceDao.deleteBuilder();
                    deleteBuilder.where().eq("uuid", work.uuid);
                    if (deleteBuilder.delete() > 0) {
                        hasUpdate = true;
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return hasUpdate;
    }

    /**
     * 根据uid删除工作经历
     */
    public static synchronized boolean deleteWorkByUid(int uid) {
        boolean hasUpdate = false;
        DatabaseHelper dbHelper = DatabaseHelper.getHelper();
        try {
            Dao<EducationExperience, Integer> workInfoDao = dbHelper.getDao(EducationExperience.class);
            DeleteBuilder<EducationExperience, Integer> deleteBuilder =
                    workInfoDao.deleteBuilder();
            // Removes every experience row for the uid. Returns true when at least one row was
            // deleted.
            deleteBuilder.where().eq("user_id", uid);
            if (deleteBuilder.delete() > 0) {
                hasUpdate = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return hasUpdate;
    }
}
