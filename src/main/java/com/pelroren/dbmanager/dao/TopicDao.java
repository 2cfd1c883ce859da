/*
 * Records topics the current user has used and lists the most recent of them. `add` stamps the
 * entity with the current uid, a use time of now and a source of 1 before inserting it. `update`
 * rewrites the row matched by the current uid and topic_id with a raw SQL statement, refreshing
 * use_time each time. `addOrUpdate` chains the two, inserting only when the update changed no row.
 * `listByTopicId` returns the user's topics ordered by use_time, newest first.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.bean.resp.Topic;
import com.pelroren.dbmanager.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class TopicDao {

    public static synchronized void add(Topic topicModel) {
        try {
            // Overwrites whatever uid, useTime and from the caller set. The row therefore always
            // belongs to the logged-in user and is dated now.
            topicModel.uid = MyApplication.getInstance().getUid();
            topicModel.useTime = System.currentTimeMillis();
            topicModel.from = 1;
            Dao<Topic, Integer> topicDao = DatabaseHelper.getHelper().getDao(Topic.class);
            topicDao.create(topicModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters by the current user's uid, sorts by use_time descending, and caps the result at
     * `count`. The result is an empty list when there are no rows or when the query throws.
     */
    public static synchronized ArrayList<Topic> listByTopicId(int count) {
        ArrayList<Topic> dataList = new ArrayList<>();
        try {
            Dao<Topic, Integer> topicDao = DatabaseHelper.getHelper().getDao(Topic.class);

            QueryBuilder<Topic, Integer> queryBuilder = topicDao.queryBuilder();
            Where<Topic, Integer> where = queryBuilder.where();
            where.eq("uid", MyApplication.getInstance().getUid());
            queryBuilder.setWhere(where);
            // `false` selects descending order, so the most recently used topic comes first.
            queryBuilder.orderBy("use_time", false);
            queryBuilder.limit(count);
            dataList.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    public static synchronized ArrayList<Topic> listByTopicId() {
        // Defaults to the three most recently used topics.
        return listByTopicId(3);
    }


    public static synchronized void addOrUpdate(Topic topicModel) {
        // `update` returns 0 when no row matched uid and topic_id, when topicModel is null, or
        // when an SQLException was caught; each of those cases leads to `add`.
        int ret = update(topicModel);
        if (ret == 0) {
            add(topicModel);
        }
    }

    public static synchronized int update(Topic topicModel) {
        int ret = 0;
        if (topicModel != null) {
            // The ten placeholders are bound by position and must match the argument order in
            // `updateRaw`.
            StringBuilder SQL = new StringBuilder();
            SQL.append("update ")
                    .append("t_topic")
                    .append(" set ")
                    .append("background_color")
                    .append("=? , ")
                    .append("background_image")
                    .append("=? , ")
                    .append("feed_count")
                    .append("=? , ")
                    .append("follow_count")
                    .append("=? , ")
                    .append("topic_from")
                    .append("=? , ")
                    .append("topic_name")
                    .append("=? , ")
                    .append("type")
                    .append("=? , ")
                    .append("use_time")
                    .append("=?  ")
                    .append(" where ")
                    .append("uid")
                    .append("=? and ")
                    .append("topic_id")
                    .append("=? ");
            try {
                Dao<Topic, Integer> topicDao = DatabaseHelper.getHelper().getDao(Topic.class);
                // topic_from is always written as "1", matching `add`. use_time becomes now, which
                // moves the topic to the front of `listByTopicId`. The uid comes from the
                // logged-in user, not from `topicModel.uid`.
                ret = topicDao.updateRaw(SQL.toString(),
                        topicModel.backgroundColor,
                        topicModel.backgroundImage,
                        topicModel.feedCount + "",
                        topicModel.followCount + "",
                        "1",
                        topicModel.topicName,
                        topicModel.type + "",
                        System.currentTimeMillis() + "",
                        MyApplication.getInstance().getUid() + "",
                        topicModel.topicId + "");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
