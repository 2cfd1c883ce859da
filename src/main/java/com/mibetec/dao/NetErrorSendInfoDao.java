/*
 * Keeps failed private-message sends per user through a Dao that the constructor fetches once from
 * the singleton DatabaseHelper. Rows can be inserted, saved by id, rewritten as whole entities, or
 * have a single named column set for all rows of a uid. Deletes and page reads are keyed by the
 * uid column, but get works on the primary id. Errors are printed and returned as 0 or null.
 */
package com.mibetec.dao;

import android.content.Context;

import com.mibetec.dbmanager.DatabaseHelper;
import com.mibetec.entity.NetErrorSendPriInfoEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class NetErrorSendInfoDao {

	private DatabaseHelper helper;

	/**
	 * Stays null if the lookup in the constructor throws.
	 */
	private Dao<NetErrorSendPriInfoEntity, Integer> netErrorSendInfoDaoOpe;

	/**
	 * Kept from the constructor; no method here reads it.
	 */
	private Context context;

	public NetErrorSendInfoDao(Context context) {
		this.context = context;
		helper = DatabaseHelper.getHelper();
		try {
			netErrorSendInfoDaoOpe = helper
					.getDao(NetErrorSendPriInfoEntity.class);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// 增
	public void add(NetErrorSendPriInfoEntity netErrorSendPriInfoEntity) {

		try {
			netErrorSendInfoDaoOpe.create(netErrorSendPriInfoEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	/** Keeps the record of its uid: created the first time, updated after. */
	public void save(NetErrorSendPriInfoEntity netErrorSendPriInfoEntity) {
		try {
			// ORMLite's createOrUpdate checks the entity's id: it updates the row if that id
			// exists and inserts a new one if not.
			netErrorSendInfoDaoOpe.createOrUpdate(netErrorSendPriInfoEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// 删 按uid删除
	public int deleteOne(int uid) {
		try {
			DeleteBuilder<NetErrorSendPriInfoEntity, Integer> deleteBuilder = netErrorSendInfoDaoOpe
					.deleteBuilder();
			// Despite its name, this removes every row with this uid, not only one, and returns
			// how many were deleted.
			deleteBuilder.where().eq("uid", uid);
			int ret = deleteBuilder.delete();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 改
	public int update(NetErrorSendPriInfoEntity requestEntity) {
		int ret = 0;
		try {
			ret = netErrorSendInfoDaoOpe.update(requestEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	public int update(String columnName, Object val,int uid) {
		try {
			UpdateBuilder<NetErrorSendPriInfoEntity, Integer> updateBuilder = netErrorSendInfoDaoOpe
					.updateBuilder();
			// The column name is passed to ORMLite as given, so it must be a real column of the
			// table. Every row of this uid gets val; for example ("state", 1, 42) sets state to 1
			// in all rows of user 42.
			updateBuilder.updateColumnValue(columnName, val).where().eq("uid", uid);
			int ret = updateBuilder.update();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 查
	public NetErrorSendPriInfoEntity get(int id) {
		NetErrorSendPriInfoEntity netErrorSendPriInfoEntity = null;
		try {
			// Looks up the primary id, not the uid; returns null if it is absent.
			netErrorSendPriInfoEntity = netErrorSendInfoDaoOpe.queryForId(id);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return netErrorSendPriInfoEntity;
	}

	public List<NetErrorSendPriInfoEntity> listByUserId(int userid,
			long startRow, long AddCount) {

		List<NetErrorSendPriInfoEntity> ret = null;
		try {
			QueryBuilder<NetErrorSendPriInfoEntity, Integer> queryBuilder = netErrorSendInfoDaoOpe
					.queryBuilder();
			// Id descending with offset and limit: startRow 0 and AddCount 20 give the 20 newest
			// rows for this uid.
			queryBuilder.orderBy("id", false).offset(startRow)
					.limit(AddCount);
			Where<NetErrorSendPriInfoEntity, Integer> where = queryBuilder
					.where();
			where.eq("uid", userid);
			// Stays null if the query throws.
			ret = queryBuilder.query();

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
