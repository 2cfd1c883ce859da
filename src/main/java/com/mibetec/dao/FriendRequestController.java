/*
 * Persists friend requests, stored as FriendRequestEntity rows per owning uid, through ORMLite.
 * Rows are addressed either by primary id or by the pair friend_uid and uid. Updates change
 * accepte_state, create_time or the whole entity, and queryAllByUserId lists one user's requests
 * newest first. SQL errors are printed and become 0 rows, null or an empty list.
 */
package com.mibetec.dao;

import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.UserInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FriendRequestController {

	public static Dao<FriendRequestEntity, Integer> getDao()
			throws SQLException {
		return DBController.getInstance()
				.getDB().getDao(FriendRequestEntity.class);
	}

	/**
	 * to save or update the friend request in db
	 * 
	 * @param requestEntity
	 */
	public static void addOrUpdate(FriendRequestEntity requestEntity) {
		try {
			// createOrUpdate inserts the entity when its id is not in the table and updates that
			// row otherwise, so repeating a request does not add a second row with the same id.
			getDao().createOrUpdate(requestEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * to get the friend request from db, with user info refreshed.
	 * 
	 * @param id
	 * @return
	 */
	public static FriendRequestEntity getArticleWithUser(int id) {
		FriendRequestEntity article = null;
		try {
			// An unknown id gives null, and the following refresh is then skipped.
			article = (FriendRequestEntity) getDao().queryForId(
					id);
			// get extra things, that is user info.
			if (article != null)
				DBController.getInstance().getDB()
						.getDao(UserInfo.class).refresh(article.getUserInfo());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return article;
	}

	/**
	 * Removes all requests stored for this owner and returns the count.
	 */
	public static int deleteAll(int userid) {
		int row = 0;
		try {
			DeleteBuilder<FriendRequestEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			deleteBuilder.where().eq("uid", userid);
			row = deleteBuilder.delete();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	public static int deleteOne(int friendid, int uid) {
		int row = 0;
		try {
			DeleteBuilder<FriendRequestEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			// Removes only the requests between this owner and this friend.
			deleteBuilder.where().eq("friend_uid", friendid).and().eq("uid", uid);
			row = deleteBuilder.delete();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	public static int update(int friendid, int uid,int accepteState) {
		int row = 0;
		try {
			UpdateBuilder<FriendRequestEntity, Integer> updateBuilder = getDao().updateBuilder();
			// Every row matching the friend and owner pair gets the new accepte_state, and the
			// number of changed rows is returned.
			updateBuilder.updateColumnValue("accepte_state", accepteState).
				where().eq("friend_uid", friendid).and().eq("uid", uid);	
			row = updateBuilder.update(); 

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	public static int update(FriendRequestEntity requestEntity) {
		int row = 0;
		try {	
			// The update matches by the entity's primary id and returns the number of rows
			// changed.
			row = getDao().update(requestEntity); 

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	public static int updateTime(int friendid, int uid) {
		int row = 0;
		try {
			UpdateBuilder<FriendRequestEntity, Integer> updateBuilder = getDao().updateBuilder();
			// Stamps create_time with the current time, which moves this request to the top of
			// queryAllByUserId.
			updateBuilder.updateColumnValue("create_time", new Date()).where().
			eq("friend_uid", friendid).and().eq("uid", uid);
			row = updateBuilder.update();		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}
	
	public static FriendRequestEntity get(int id) {
		FriendRequestEntity friendRequestEntity = null;
		try {
			friendRequestEntity = (FriendRequestEntity) getDao().queryForId(
					id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendRequestEntity;
	}

	public static List<FriendRequestEntity> queryAllByUserId(int userid) {
		ArrayList<FriendRequestEntity> allEntity = new ArrayList<FriendRequestEntity>();
		try {
			QueryBuilder<FriendRequestEntity, Integer> qb = getDao().queryBuilder();
			// false means descending, so the newest create_time comes first.
			qb.orderBy("create_time", false);
			Where<FriendRequestEntity, Integer> where = qb.where();
			where.eq("uid", userid);
			allEntity = (ArrayList<FriendRequestEntity>) getDao().query(
					qb.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return allEntity;
	}

	public static FriendRequestEntity queryOne(int friendid, int uid) {
		FriendRequestEntity result = null;
		try {
			QueryBuilder<FriendRequestEntity, Integer> queryBuilder = getDao()
					.queryBuilder();
			queryBuilder.where().eq("friend_uid", friendid).and().eq("uid", uid);
			// Returns the first request for this pair, or null when there is none or on error.
			result = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
