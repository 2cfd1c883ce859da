/*
 * Stores and reads photos attached to feeds as DynamicPhotoEntity rows through ORMLite, each keyed
 * by fid and uid. Photo objects are wrapped into entities on insert and unwrapped on read, and the
 * deletes filter on the same two columns. SQL errors are printed, and for deletes also logged, and
 * become 0 rows or an empty list.
 */
package com.mibetec.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicPhotoEntity;
import com.mibetec.entity.Photo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FeedPhotoController {

    /**
     * The DAO is fetched anew from DBController's database on each call, and SQLException is left
     * to the caller.
     */
    public static Dao<DynamicPhotoEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getDB().getDao(DynamicPhotoEntity.class);
    }

    public static void add(DynamicPhotoEntity dynamicPhotoEntity) {
        try {

            // The insert error is printed only, so a failed insert looks the same as a successful
            // one.
            getDao().create(dynamicPhotoEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void add(Photo photo, int fid) {
        // The feed id is stored with the photo so getPhotoListByFidAndUid can find it again.
        DynamicPhotoEntity dynamicPhotoEntity = new DynamicPhotoEntity(photo, fid);
        add(dynamicPhotoEntity);
    }

    public static void add(List<Photo> list, int fid) {
        // A null or empty list stores nothing. Otherwise each photo is inserted separately, so a
        // failure leaves the earlier photos in place.
        if (list == null || list.size() == 0) return;
        int len = list.size();
        for (int i = 0; i < len; i++) {
            add(list.get(i), fid);
        }
    }

    public static int delete(int fid, int uid) {
        int row = 0;
        try {
            DeleteBuilder<DynamicPhotoEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            // Both the feed id and the uid must match, so the same feed's photos stored under
            // another uid are kept.
            deleteBuilder.where().eq("fid", fid).and().eq("uid", uid);
            row = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
        }
        return row;
    }

    public static int delete() {
        int row = 0;
        try {
            DeleteBuilder<DynamicPhotoEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            // Removes every photo row of the current uid across all feeds.
            deleteBuilder.where().eq("uid", MyApplication.getInstance().getCurrentUid());
            row = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
        }
        return row;
    }


    public static List<Photo> getPhotoListByFidAndUid(int fid, int uid) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            QueryBuilder<DynamicPhotoEntity, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq("fid", fid).and().eq("uid", uid);
            List<DynamicPhotoEntity> listDynamicPhotoEntity = queryBuilder.query();

            // No match returns the empty list, never null.
            if (listDynamicPhotoEntity == null || listDynamicPhotoEntity.size() == 0) return list;
            int len = listDynamicPhotoEntity.size();
            for (int i = 0; i < len; i++) {
                // Each stored row becomes one Photo, in query order.
                Photo photo = new Photo(listDynamicPhotoEntity.get(i));
                list.add(photo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
