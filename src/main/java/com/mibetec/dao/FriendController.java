/*
 * Keeps the local friend list, stored as FriendEntity rows per owning uid, in the ORMLite
 * database. Every method except getDao is static synchronized, so replacing a whole list with
 * addList (delete, then insert) cannot interleave with another synchronized method here. Reads
 * return one owner's entities, optionally with sort letters filled in from PinYinUtil and sorted
 * by PinyinComparator. Writes either insert, update by row id, or look up an existing row by owner
 * and friend_uid to choose between the two.
 */
package com.mibetec.dao;

import android.text.TextUtils;

import com.mibetec.comparator.PinyinComparator;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.util.PinYinUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendController {

	public static Dao<FriendEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB()
				.getDao(FriendEntity.class);
	}

	/**
	 * to save the friend to db
	 * 
	 * @param friendEntity
	 */
	public synchronized static void add(FriendEntity friendEntity) {
		try {
			getDao().create(friendEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public synchronized static void addList(List<FriendEntity> list,
			UserInfo userInfo, int uid) {
		// The owner's rows are removed first, even when list is null, so passing null clears that
		// owner's friend list.
		deleteAll(uid);
		if (list == null)
			return;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			FriendEntity data = list.get(i);
			// The same userInfo object is attached to every entry of the list.
			data.setUserInfo(userInfo);// 好友列表拿到每个用户的昵称和照片
			// The sort letter is computed from the name before storing, so queryAllWithFirstLetter
			// finds it already set.
			data.setSortLetter(PinYinUtil.getSortLetter(data.getName()));
			add(list.get(i));
		}
	}
	
	/**
	 * 删除表中当前用户的所有好友关系
	 * 
	 * @param userid
	 * @return
	 */
	public synchronized static int deleteAll(int userid) {
		int row = 0;
		try {
			DeleteBuilder<FriendEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Removes every friend row whose uid column equals userid, and returns how many rows
			// were removed.
			deleteBuilder.where().eq("uid", userid);
			row = deleteBuilder.delete();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 删除表中当前用户的一个好友
	 * 
	 * @param friendid
	 * @param uid
	 * @return
	 */
	public synchronized static int deleteOne(int friendid, int uid) {
		int row = 0;
		try {
			DeleteBuilder<FriendEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Only the row pairing this owner with this friend_uid is removed.
			deleteBuilder.where().eq("friend_uid", friendid).and()
					.eq("uid", uid);
			row = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 更新好友
	 * 
	 * @param requestEntity
	 * @return
	 */
	public synchronized static int update(FriendEntity requestEntity) {
		int row = 0;
		try {
			getDao().update(requestEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 更新好友
	 * 
	 * @param requestEntity
	 * @return
	 */
	public synchronized static int update(int uid, FriendEntity requestEntity) {
		int row = 0;
		// The entity's own uid is used as the friend_uid to look up, within the owner given by the
		// first argument.
		FriendEntity userEntity = queryUserByFriendUid(uid,
				requestEntity.getUid());
		if (userEntity != null) {
			// Copying the stored primary key makes the update hit the existing row. When no row
			// exists, nothing is written.
			requestEntity.setId(userEntity.getId());
			FriendController.update(requestEntity);
		}
		return row;
	}

	/**
	 * to get the friend from db, with user info refreshed.
	 * 
	 * @param id
	 * @return
	 */
	public synchronized static FriendEntity getFriendEntityWithUser(int id) {
		FriendEntity friendEntity = null;
		try {
			// queryForId gives null for an unknown id, and the refresh call is then skipped. Only
			// SQLException is caught here.
			friendEntity = (FriendEntity) getDao()
					.queryForId(id);
			// get extra things, that is user info.
			if (friendEntity != null)
				DBController.getInstance().getDB()
						.getDao(UserInfo.class)
						.refresh(friendEntity.getUserInfo());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendEntity;
	}

	/**
	 * Unlike getFriendEntityWithUser, this does not refresh the linked UserInfo.
	 */
	public synchronized static FriendEntity get(int id) {
		FriendEntity friendEntity = null;
		try {
			friendEntity = (FriendEntity) getDao()
					.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendEntity;
	}

	public synchronized static List<FriendEntity> queryAll(int userId) {
		List<FriendEntity> friendEntities = new ArrayList<FriendEntity>();
		try {
			// On failure, the empty list created above is returned instead of null.
			friendEntities = getDao().queryBuilder().where()
					.eq("uid", userId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendEntities;
	}

	/**
	 * All friends of userId, each with its index letter, in the order of those letters.
	 */
	public synchronized static List<FriendEntity> queryAllWithFirstLetter(int userId) {
		List<FriendEntity> friendEntities = queryAll(userId);
		for (FriendEntity friendEntity : friendEntities) {
			// Only missing letters are computed and stored ones are kept. The letters set here are
			// not written back to the database.
			if (TextUtils.isEmpty(friendEntity.getSortLetter()))
				friendEntity.setSortLetter(PinYinUtil.getSortLetter(friendEntity.getName()));
		}
		Collections.sort(friendEntities, new PinyinComparator());
		return friendEntities;
	}

	public synchronized static List<FriendEntity> queryAllAuth(int userId) {
		List<FriendEntity> friendEntities = new ArrayList<FriendEntity>();
		try {
			// Limits the result to friends whose investor_auth column equals 1.
			friendEntities = getDao().queryBuilder().where()
					.eq("uid", userId).and().eq("investor_auth", 1).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendEntities;
	}

	public synchronized static FriendEntity queryUserByFriendUid(int uid,
			int friendid) {
		FriendEntity friendEntity = null;
		try {
			// Returns the first row for this owner and friend, or null when there is none or on
			// error.
			friendEntity = (FriendEntity) getDao().queryBuilder().where()
					.eq("uid", uid).and().eq("friend_uid", friendid)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendEntity;
	}

	public synchronized static void updateCacheAndDatabase(int loginUserID,
			FriendEntity friendEntity) {
		FriendEntity userEntity = FriendController
				.queryUserByFriendUid(loginUserID, friendEntity.getUid());
		// This is an upsert keyed by the owner id and the entity's uid. A new friend is inserted,
		// and an existing one is overwritten under its stored id.
		if (userEntity == null) { // 添加到好友表
			FriendController.add(friendEntity);
		} else {
			friendEntity.setId(userEntity.getId());
			FriendController.update(friendEntity); // 修改好友
		}
	}
}
