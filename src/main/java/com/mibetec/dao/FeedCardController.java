/*
 * Saves and looks up the card attached to a feed post, stored as DynamicCardEntity rows matched by
 * feed id fid and user id uid. A CardEntity is wrapped into a DynamicCardEntity when saved and
 * unwrapped again by getCardEntityByFidAndUid. The no-argument delete clears the rows of the user
 * that MyApplication reports as current. Errors are printed, delete errors are also logged, and
 * counts default to 0.
 */
package com.mibetec.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.DynamicCardEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;

/**
 * 功能描述：关于动态卡片信息的数据库处理
 */
public class FeedCardController {
	public static Dao<DynamicCardEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(DynamicCardEntity.class);
	}

	/**
	 * 描述：增加一个新DynamicCardEntity
	 * @param dynamicCardEntity 加一个新的DynamicCardEntity,卡片信息
	 * 
	 */
	public static void add(DynamicCardEntity dynamicCardEntity) {
		try {
			// create inserts a new row rather than updating an existing one.
			getDao().create(dynamicCardEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 描述：增加一个新DynamicCardEntity
	 * @param c 加一个新的CardEntity,卡片信息
	 * @param fid 动态的id
	 */
	public static void add(CardEntity c, int fid) {
		// The fid goes onto the new row so that later lookups by fid and uid can find it.
		DynamicCardEntity dynamicCardEntity = new DynamicCardEntity(c, fid);
		add(dynamicCardEntity);
	}
	
	/**
	 * 描述：删除卡片信息,通过fid和uid，发动态人的附加信息
	 * @param fid 动态的id
	 * @param uid 用户的id
	 */
	public static int delete(int fid, int uid) {
		int result = 0;
		try {
			DeleteBuilder<DynamicCardEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Only rows that match both the post and the user are removed. The method returns how
			// many rows that was, or 0 on failure.
			deleteBuilder.where().eq("fid", fid).and().eq("uid", uid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 描述：删除所有动态卡片的信息
	 */
	public static int delete() {
		int result = 0;
		try {
			DeleteBuilder<DynamicCardEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			// Limits the clear-out to the current user, which is read from the application
			// instance at call time.
			deleteBuilder.where().eq("uid",
					MyApplication.getInstance().getCurrentUid());
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 描述：通过fid和uid收到动态的人，发动态人的附加信息
	 * @param fid 动态的id
	 * @param uid 用户id
	 * @return 返回发动态人的附加信息
	 */
	public static DynamicCardEntity getDynamicCardEntityByFidAndUid(int fid,
			int uid) {
		DynamicCardEntity mDynamicCardEntity = null;
		try {
			QueryBuilder<DynamicCardEntity, Integer> qb = getDao().queryBuilder();
			qb.where().eq("fid", fid).and().eq("uid", uid);
			// queryForFirst returns null when nothing matches; when several rows match, only the
			// first is used.
			mDynamicCardEntity = qb.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDynamicCardEntity;
	}

	/**
	 * 描述：通过fid和uid收到动态的人，附加信息，发动态人头像、名字、附加信息
	 * @param fid 动态的id
	 * @param uid 用户的id
	 * @return 返回卡片的实体
	 */
	public static CardEntity getCardEntityByFidAndUid(int fid, int uid) {
		DynamicCardEntity mDynamicCardEntity = getDynamicCardEntityByFidAndUid(
				fid, uid);
		// Returns null when no row exists.
		return mDynamicCardEntity != null ? new CardEntity(mDynamicCardEntity) : null;
	}
}
