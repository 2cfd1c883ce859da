/*
 * ORMLite access to saved CommentBean rows keyed by cid. Every method asks DBController for the
 * DAO again, prints any SQLException and carries on.
 */
package com.pelroren.dbmanager.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mibetec.welian.datasource.net.bean.resp.CommentBean;

import java.sql.SQLException;

/**
 * 常用评论（置顶的评论）
 */
public class CommentDao {

    public static Dao<CommentBean, Integer> getDao() throws SQLException {
        // The DAO comes from the shared helper each time instead of being cached here.
        return DBController.getInstance().getHelper().getDao(CommentBean.class);
    }

    public void saveComment(CommentBean comment) {
        try {
            // On failure the comment is not saved, and the caller cannot tell.
            getDao().create(comment);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一条 cid 相同的评论，没有时为 null
     */
    public CommentBean findComment(int cid) {
        try {
            // A failed query also ends at the null return below.
            return getDao().queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteComment(int cid) {
        try {
            DeleteBuilder<CommentBean, Integer> deleteBuilder = getDao().deleteBuilder();
            // Removes every row with this cid, not only the first.
            deleteBuilder.where().eq("cid", cid);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
