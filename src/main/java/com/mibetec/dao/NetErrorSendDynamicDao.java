/*
 * Stores dynamic posts whose sending failed, so they can be listed and removed again per user.
 * Each instance looks up its ORMLite Dao once in the constructor, from the singleton
 * DatabaseHelper, and every method then uses that same Dao. Rows are grouped by uid, can be
 * filtered by circle, and a single row is found by its unique_flag. SQL errors are printed and
 * returned as 0 or null.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorSendDynamicEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorSendDynamicDao {

	private DatabaseHelper helper;

	/**
	 * Set once by the constructor. If the Dao lookup throws, the exception is printed and this
	 * field stays null.
	 */
	private Dao<NetErrorSendDynamicEntity, Integer> netErrorSendPraiseDaoOpe;

	/**
	 * Stored by the second constructor, but no method here reads it.
	 */
	private Context context;

	public NetErrorSendDynamicDao() {
		helper = DatabaseHelper.getHelper();
		try {
			netErrorSendPraiseDaoOpe = helper
					.getDao(NetErrorSendDynamicEntity.class);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	public NetErrorSendDynamicDao(Context context) {
		this.context = context;
		helper = DatabaseHelper.getHelper();
		try {
			netErrorSendPraiseDaoOpe = helper
					.getDao(NetErrorSendDynamicEntity.class);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// 增
	public void add(NetErrorSendDynamicEntity netErrorSendDynamicEntity) {

		try {
			netErrorSendPraiseDaoOpe.create(netErrorSendDynamicEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	// 删
	public int deleteAll(int uid) {
		try {
			DeleteBuilder<NetErrorSendDynamicEntity, Integer> deleteBuilder = netErrorSendPraiseDaoOpe
					.deleteBuilder();
			// Removes every stored failed post of this user and returns the count.
			deleteBuilder.where().eq("uid", uid);
			int ret = deleteBuilder.delete();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int deleteOne(long Unique_flag) {
		try {
			DeleteBuilder<NetErrorSendDynamicEntity, Integer> deleteBuilder = netErrorSendPraiseDaoOpe
					.deleteBuilder();
			// Deletes by unique_flag rather than the primary id, so every row carrying this flag
			// value is removed.
			deleteBuilder.where().eq("unique_flag", Unique_flag);
			int ret = deleteBuilder.delete();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 改
	public int update(NetErrorSendDynamicEntity netErrorSendDynamicEntity) {
		int ret = 0;
		try {
			// Matches the row by the entity's id; returns rows changed, or 0 on error.
			ret = netErrorSendPraiseDaoOpe.update(netErrorSendDynamicEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 查
	public NetErrorSendDynamicEntity get(int id) {
		NetErrorSendDynamicEntity netErrorSendDynamicEntity = null;
		try {
			// Returns null when the id is absent or the query throws.
			netErrorSendDynamicEntity = netErrorSendPraiseDaoOpe.queryForId(id);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return netErrorSendDynamicEntity;
	}

	public List<NetErrorSendDynamicEntity> listByUserId(int uid, int circleid) {

		List<NetErrorSendDynamicEntity> ret = null;
		try {
			QueryBuilder<NetErrorSendDynamicEntity, Integer> queryBuilder = netErrorSendPraiseDaoOpe
					.queryBuilder();
			Where<NetErrorSendDynamicEntity, Integer> where = queryBuilder
					.where();
			where.eq("uid", uid);
			// A circleid of 0 means no circle filter: (7, 0) returns all of user 7's rows, while
			// (7, 3) returns only those in circle 3.
			if (circleid != 0) {
				where.and();
				where.eq("circleid", circleid);
			}
			queryBuilder.setWhere(where);
			ret = queryBuilder.query();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		// Stays null if the query throws.
		return ret;
	}

}
