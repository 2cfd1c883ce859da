/*
 * Stores DynamicListMessage rows per user: it inserts single messages and reads or deletes them by
 * the uid column. Failures are printed; deleteOne then returns 0 and listByUserId returns an empty
 * list.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.rongcloud.DynamicListMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送数据库操作
 */
public class MessageRemindDao {

	public static Dao<DynamicListMessage, Integer> getDao() throws SQLException {
		return (Dao<DynamicListMessage, Integer>) DBController.getInstance().getHelper().getDao(DynamicListMessage.class);
	}

	public static void add(DynamicListMessage message) {
		try {
			// create inserts a new row rather than updating one.
			getDao().create(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static int deleteOne(int dynamicId, int myuid) {
		int result = 0;
		try {
			Dao<DynamicListMessage, Integer> dao = getDao();
			DeleteBuilder<DynamicListMessage, Integer> deleteBuilder = dao.deleteBuilder();
			// Matches the message's id column together with uid, so only the owner's copy is
			// removed.
			deleteBuilder.where().eq("id", dynamicId).and().eq("uid", myuid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}


	public static ArrayList<DynamicListMessage> listByUserId(int myuid) {
		ArrayList<DynamicListMessage> list = new ArrayList<DynamicListMessage>();
		try {
			// Ordered by id descending, largest id first.
			List<DynamicListMessage> queryList = getDao().queryBuilder().orderBy("id",false).where().eq("uid", myuid).query();
			if (queryList != null) {
				list.addAll(queryList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}


}
