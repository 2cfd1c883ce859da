/*
 * Stores and reads chat room list rows for each logged-in user through ORMLite, using the shared
 * database from DBController. Each method gets a fresh DAO and runs one statement. On SQLException
 * it prints the stack trace instead of throwing, so counts come back as 0 and the list query comes
 * back empty.
 */
package com.mibetec.dao;

import com.mibetec.entity.ChatRoomEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
* 功能描述：数据库查询,聊天列表
 */
public class ChatRoomControllerDao {
	private static final String CHATROOM_ID = "chatroomid";
	private static final String  UID = "uid";

	/**
	 * Callers must handle this SQLException; every method below catches it itself.
	 */
	public static Dao<ChatRoomEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(ChatRoomEntity.class);
	}

	/**
	 * 描述：增加,聊天列表
	 */
	public static void add(ChatRoomEntity ChatRoomEntity) {
		try {
			// createOrUpdate inserts the row, or updates the row with the same id, so calling add
			// twice with one entity does not duplicate it.
			getDao().createOrUpdate(ChatRoomEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：通过当前登录用户id删除所有,聊天列表
	 * @param uid 用户的id
	 * @return 返回删除的条数
	 */
	public static int deleteAll(int uid) {
		int result = 0;

		try {
			DeleteBuilder<ChatRoomEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Removes every chat room row of this user and leaves other users' rows in place.
			deleteBuilder.where().eq("uid", uid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 描述：删除其中之一,用户的聊天列表
	 * @param chatroomid 聊天室的id
	 * @param uid 用户的id
	 * @return 返回删除的条数
	 */
	public static int deleteOne(int chatroomid, int uid) {
		int result = 0;

		try {
			DeleteBuilder<ChatRoomEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Both conditions must hold, so only the given room of the given user is removed.
			deleteBuilder.where().eq("uid", uid).and()
					.eq("chatroomid", chatroomid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 描述：更新聊天列表
	 * @param entity 需要更新的实体,聊天室列表
	 * @return 更新的条数
	 */
	public static int update(ChatRoomEntity entity) {
		int result = 0;
		try {
			// update matches rows by the entity's id and returns the number of rows changed, which
			// is 0 if none matched.
			result = getDao().update(entity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 描述：查询我的聊天列表
	 * @param uid 用户id
	 * @param offset 从那里开始
	 * @param limit 一次限制的数目
	 * @return 聊天的列表
	 */
	public static List<ChatRoomEntity> listByUserId(int uid, long offset,long limit) {
		List<ChatRoomEntity> mArrayListTalkEntities = null;
		try {
			// Pages through the user's rooms in ascending dbtime order. For example, offset 20
			// with limit 20 returns rows 21 to 40 of that order.
			mArrayListTalkEntities = getDao().queryBuilder()
					.offset(offset).limit(limit)//分页方式
					.orderBy("dbtime",true).where().eq("uid", uid).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The result is never null, so callers can iterate over it without a check.
		if(mArrayListTalkEntities == null)
			mArrayListTalkEntities = new ArrayList<>();
		return mArrayListTalkEntities;
	}
}
