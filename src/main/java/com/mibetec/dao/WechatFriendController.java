/*
 * Keeps lists of WeChat friends in an ORMLite table of the shared DBController database. Rows are
 * grouped by the whosfrienduid column, so deleteAll and queryAll act on one group, while deleteOne
 * matches the uid column in every group. Errors are printed and yield 0, null or an empty list.
 */
package com.mibetec.dao;

import com.mibetec.entity.WechatFriendEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WechatFriendController {
	public static Dao<WechatFriendEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(WechatFriendEntity.class);
	}
	
	public static void add(WechatFriendEntity frd) {
		try {
			// create only inserts; a duplicate id raises SQLException, which is printed and
			// dropped.
			getDao().create(frd);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static int deleteAll(int whosfrienduid) {
		int i = 0;
		try {
			DeleteBuilder<WechatFriendEntity, Integer> delBuilder = getDao().deleteBuilder();
			delBuilder.where().eq("whosfrienduid", whosfrienduid);
			i = delBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * Removes every row whose uid column matches, whatever its whosfrienduid group, and returns
	 * the count.
	 */
	public static int deleteOne(int uid) {
		int i = 0;
		try {
			DeleteBuilder<WechatFriendEntity, Integer> delBuilder = getDao().deleteBuilder();
			delBuilder.where().eq("uid", uid);
			i = delBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int update(WechatFriendEntity frd) {
		int i = 0;
		try {
			i = getDao().update(frd);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static WechatFriendEntity get(int uid) {
		WechatFriendEntity re = null;
		try {
			// queryForId matches the entity's declared id field, with the argument passed as that
			// id.
			re = getDao().queryForId(uid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return re;
	}
	
	public static List<WechatFriendEntity> queryAll(int whosfrienduid) {
		List<WechatFriendEntity> frds = new ArrayList<WechatFriendEntity>();
		try {
			// Rows come back in ascending id order; on failure the empty list created above is
			// returned.
			frds = getDao().queryBuilder().orderBy("id", true).where().eq("whosfrienduid", whosfrienduid).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return frds;
	}
}
