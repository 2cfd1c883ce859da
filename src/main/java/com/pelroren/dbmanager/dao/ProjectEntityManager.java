/*
 * Saves and deletes ProjectEntity rows for the user that MyApplication reports. Saving a list
 * replaces the current user's projects: all of them are deleted, the DAO's object cache is
 * cleared, and each project is stamped with the current uid and written with createOrUpdate.
 * Single saves and deletes by pid leave other projects alone. All methods share the class lock, so
 * a replace cannot interleave with them.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.pelroren.dbmanager.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProjectEntityManager {

    /**
     * 保存好几个项目
     *
     * @param projectEntities ProjectEntity类的list集合
     */
    public static synchronized void saveProjectEntity(ArrayList<ProjectEntity> projectEntities) {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        // Runs outside the try, before the DAO is fetched, so the old rows are gone even if saving
        // later fails.
        deleteAllProject();
        try {
            Dao<ProjectEntity, Integer> projectDao = helper.getDao(ProjectEntity.class);
            // Drops any objects ORMLite cached for the deleted rows, if an object cache is
            // enabled.
            projectDao.clearObjectCache();
            // 保存项目列表信息
            for (int i = 0; i < projectEntities.size(); i++) {
                ProjectEntity project = projectEntities.get(i);
                project.userId = MyApplication.getInstance().getUid();
                projectDao.createOrUpdate(project);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存一个项目信息
     *
     * @param ProjectEntity ProjectEntity类
     */
    public static synchronized void saveProjectEntity(ProjectEntity ProjectEntity) {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        try {
            Dao<ProjectEntity, Integer> ProjectDao = helper.getDao(ProjectEntity.class);
            // Unlike the list save, this does not set userId; the caller's value is written as is.
            ProjectDao.createOrUpdate(ProjectEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除当前用户所有项目的信息
     */
    public static synchronized void deleteAllProject() {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        try {
            Dao<ProjectEntity, Integer> ProjectDao = helper.getDao(ProjectEntity.class);
            DeleteBuilder<ProjectEntity, Integer> deleteBuilder = ProjectDao.deleteBuilder();
            deleteBuilder.where().eq("userId", MyApplication.getInstance().getUid());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过pid删除一项目的信息
     *
     * @param pid 根据pid删除对应项目
     */
    public static synchronized void deleteProjectByPid(int pid) {
        DatabaseHelper helper = DatabaseHelper.getHelper();
        try {
            Dao<ProjectEntity, Integer> addressDao = helper.getDao(ProjectEntity.class);
            DeleteBuilder<ProjectEntity, Integer> deleteBuilder = addressDao.deleteBuilder();
            // Deletes only when both the current user and pid match.
            deleteBuilder.where().eq("userId", MyApplication.getInstance().getUid()).and().eq("pid", pid);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
