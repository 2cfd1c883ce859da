/*
 * Keeps message-reminder rows per user in the shared DBController database, using static methods
 * that each fetch a fresh Dao. Deletes and page reads are limited by the uid column. The time
 * refresh is the exception: it matches only by friend_uid. Failures are printed and returned as 0
 * or null.
 */
package com.mibetec.dao;

import com.mibetec.entity.MessageRemindEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MessageRemindDao {
	public static Dao<MessageRemindEntity, Integer> getDao()
			throws SQLException {
		return DBController.getInstance().getDB().getDao(MessageRemindEntity.class);
	}

	// 增
	public static void add(MessageRemindEntity messageRemindEntity) {

		try {
			getDao().create(messageRemindEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

	}

	// 删
	public static int deleteAll(int uid) {
		try {
			DeleteBuilder<MessageRemindEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Only the rows owned by this uid are removed; other users' reminders stay.
			deleteBuilder.where().eq("uid", uid);
			int ret = deleteBuilder.delete();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 删 通过id和uid删除一条数据
	public static int deleteOne(int deleteid, int uid) {
		try {
			DeleteBuilder<MessageRemindEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Both id and uid must match, so a row belonging to another user is not deleted and
			// the result is 0.
			deleteBuilder.where().eq("id", deleteid).and().eq("uid", uid);
			int ret = deleteBuilder.delete();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 改
	public static int update(MessageRemindEntity requestEntity) {
		int ret = 0;
		try {
			// ORMLite updates the row whose id matches the entity and returns the number of rows
			// changed.
			ret = getDao().update(requestEntity);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 修改对应好友的时间
	public static int updateTime(int friend_uid) {
		try {
			UpdateBuilder<MessageRemindEntity, Integer> updateBuilder = getDao()
					.updateBuilder();
			// Every row with this friend_uid gets the current time, whichever uid owns it.
			updateBuilder.updateColumnValue("create_time", new Date()).where()
					.eq("friend_uid", friend_uid);
			int ret = updateBuilder.update();
			return ret;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 查
	public static MessageRemindEntity get(int id) {
		MessageRemindEntity messageRemindEntity = null;
		try {
			// Returns null when no row has this id or when the query throws.
			messageRemindEntity = getDao().queryForId(id);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return messageRemindEntity;
	}

	public static List<MessageRemindEntity> listByUserId(int userid,
			long startRow, long AddCount) {

		List<MessageRemindEntity> ret = null;
		try {
			QueryBuilder<MessageRemindEntity, Integer> queryBuilder = getDao()
					.queryBuilder();
			// Newest ids come first. For example startRow 20 with AddCount 10 returns the 21st to
			// 30th newest reminders of the user.
			queryBuilder.orderBy("id", false).offset(startRow)
					.limit(AddCount);
			Where<MessageRemindEntity, Integer> where = queryBuilder
					.where();
			where.eq("uid", userid);
			// Stays null if the query throws, so callers must handle null, not just an empty list.
			ret = queryBuilder.query();

		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
