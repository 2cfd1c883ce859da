/*
 * Persists NetErrorDelelteCommentEntity rows through an ORMLite DAO with Integer ids, fetched once
 * from the shared DatabaseHelper in the constructor. Rows can be added, fetched by id, listed or
 * removed per user through the uid column, or removed by comment_id. Each method catches
 * SQLException and prints it. It then returns its starting value: null for lookups, 0 for delete
 * counts.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorDelelteCommentEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorDelCommentDao {

	private Dao<NetErrorDelelteCommentEntity, Integer> netErrorDelCommentDaoOpe;

	private DatabaseHelper helper;
	private Context context;

	public NetErrorDelCommentDao(Context context) {
		this.context = context;
		helper = DatabaseHelper.getHelper();
		try {
			netErrorDelCommentDaoOpe = helper
					.getDao(NetErrorDelelteCommentEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(NetErrorDelelteCommentEntity netErrorDelelteCommentEntity) {
		try {
			netErrorDelCommentDaoOpe.create(netErrorDelelteCommentEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 删除某用户下的所有记录 */
	public int deleteAll(int userId) {
		int count = 0;
		try {
			DeleteBuilder<NetErrorDelelteCommentEntity, Integer> deleteBuilder = netErrorDelCommentDaoOpe
					.deleteBuilder();
			deleteBuilder.where().eq("uid", userId);
			// Returns the number of rows removed. This is 0 both when the user has no rows and
			// when the delete fails.
			count = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 删除当前用户下的记录
	 * 
	 * @param commentId
	 *            :评论id
	 * */
	public int deleteOne(int commentId) {
		int count = 0;
		try {
			DeleteBuilder<NetErrorDelelteCommentEntity, Integer> deleteBuilder = netErrorDelCommentDaoOpe
					.deleteBuilder();
			// Matches on comment_id alone, whatever the uid, so every row for that comment is
			// removed.
			deleteBuilder.where().eq("comment_id", commentId);
			count = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	public NetErrorDelelteCommentEntity get(int id) {
		NetErrorDelelteCommentEntity netErrorDelelteCommentEntity = null;
		try {
			// queryForId gives null when no row has this id, which is the same result as the
			// failure path.
			netErrorDelelteCommentEntity = netErrorDelCommentDaoOpe
					.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return netErrorDelelteCommentEntity;
	}

	public List<NetErrorDelelteCommentEntity> listByUserId(int userId) {
		List<NetErrorDelelteCommentEntity> netErrorDelCommentEntities = null;
		try {
			QueryBuilder<NetErrorDelelteCommentEntity, Integer> queryBuilder = netErrorDelCommentDaoOpe
					.queryBuilder();
			Where<NetErrorDelelteCommentEntity, Integer> where = queryBuilder
					.where();
			// 根据用户来查找它的所有要删除的评论列表
			where.eq("uid", userId);
			// An empty list means the user has no rows; null means the query threw.
			netErrorDelCommentEntities = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return netErrorDelCommentEntities;
	}

}
