/*
 * Saves and loads the comments on feed posts as DynamicCommentEntity rows matched by feed id fid
 * and user id uid. The commenting user and the user replied to are stored separately through
 * FeedParticipantController. add writes the comment and then its participant rows, and
 * queryDynamicCommentEntityListByCon reads the comments and reattaches both users. delete(fid,
 * uid) removes the participant rows before the comments, because it finds them through the
 * comments. SQL errors are printed and counts default to 0.
 */
package com.mibetec.dao;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.DynamicParticipantEntity;
import com.mibetec.entity.UserInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solrebex.utilities.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：评论的数据库处理
 */
public class FeedCommentController {
	public static Dao<DynamicCommentEntity, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(DynamicCommentEntity.class);
	}

	/**
	 * 描述：增加评论
	 * @param mDynamicCommentEntity 评论的实体
	 * @param fid 动态的id
	 * @param uid 用户的id
	 */
	public static void add(DynamicCommentEntity mDynamicCommentEntity, int fid,
			int uid) {
		try {
			// A null entity is skipped without an error.
			if (mDynamicCommentEntity != null) {
				// fid and uid are set before create, so the stored row carries them and the
				// participant rows below use the same fid.
				mDynamicCommentEntity.setFid(fid);
				mDynamicCommentEntity.setUid(uid);
				getDao().create(mDynamicCommentEntity);
				// 保存用户评论参与表
				UserInfo mUserInfo = mDynamicCommentEntity.getUser();
				UserInfo mTouserInfo = mDynamicCommentEntity.getTouser();
				// The commenter is saved as a COMMENTUSERS participant, keyed by the comment's
				// fcid and fid.
				FeedParticipantController.add(mUserInfo, DynamicParticipantEntity.ParticipantType.COMMENTUSERS
						.getValue(), mDynamicCommentEntity.getFcid(),
						mDynamicCommentEntity.getFid());
				// The replied-to user is saved only when it is present with a nonzero uid, so a
				// plain comment gets no COMMENTTOUSER row.
				if (mTouserInfo != null && mTouserInfo.getUid() != 0) {
					FeedParticipantController.add(mTouserInfo, DynamicParticipantEntity.ParticipantType.COMMENTTOUSER
							.getValue(), mDynamicCommentEntity.getFcid(),
							mDynamicCommentEntity.getFid());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 描述：增加评论
	 * @param mListDynamicCommentEntity 评论的列表
	 * @param fid 动态的id
	 * @param uid 用户的id
	 */
	public static void add(List<DynamicCommentEntity> mListDynamicCommentEntity,
			int fid, int uid) {
		// A null or empty list stores nothing.
		if (mListDynamicCommentEntity == null
				|| mListDynamicCommentEntity.size() == 0) {
			return;
		}
		int len = mListDynamicCommentEntity.size();
		for (int i = 0; i < len; i++) {
			DynamicCommentEntity mDynamicCommentEntity = mListDynamicCommentEntity
					.get(i);
			// Each comment is saved together with its own participant rows. A SQLException in one
			// comment is printed, and the loop goes on to the next.
			add(mDynamicCommentEntity, fid, uid);
		}
	}

	/**
	 * 描述：删除评论
	 * @param fid 动态的id
	 * @param uid 用户的id
	 * @return 返回删除评论的数目
	 */
	public static int delete(int fid, int uid) {
		int result = 0;
		try {
			// The comments are read first because their fcid values are needed to find the
			// matching participant rows; once the delete below runs, those values are gone.
			List<DynamicCommentEntity> mListDynamicCommentEntity = queryDynamicCommentEntityListByCon(
					fid, uid);
			if (mListDynamicCommentEntity != null
					&& mListDynamicCommentEntity.size() != 0) {
				int len = mListDynamicCommentEntity.size();
				for (int i = 0; i < len; i++) {
					FeedParticipantController
							.deleteCommentUser(mListDynamicCommentEntity.get(i)
									.getFcid(), uid,
									mListDynamicCommentEntity.get(i).getFid());
				}
			}
			DeleteBuilder<DynamicCommentEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			deleteBuilder.where().eq("fid", fid).and().eq("uid", uid);
			// Returns the number of comment rows removed; participant rows are not included in the
			// count.
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
		}
		return result;
	}
	/**
	 * 描述：删除所有评论
	 */
	public static int delete() {
		int result = 0;

		try {
			DeleteBuilder<DynamicCommentEntity, Integer> deleteBuilder = getDao()
					.deleteBuilder();
			deleteBuilder
					.where()
					.eq("uid", MyApplication.getInstance().getCurrentUid());
			result = deleteBuilder.delete();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.setLogWithE("FeedCommentController SQL异常:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 描述：查询评论
	 * @param fid 动态的id
	 * @param uid 用户的id
	 * @return 评论的列表
	 */
	public static List<DynamicCommentEntity> queryDynamicCommentEntityListByCon(
			int fid, int uid) {
		// This empty list is what gets returned if the query fails.
		List<DynamicCommentEntity> mListDynamicCommentEntity = new ArrayList<DynamicCommentEntity>();
		try {
			QueryBuilder<DynamicCommentEntity, Integer> qb = getDao()
					.queryBuilder();
			qb.where().eq("fid", fid).and().eq("uid", uid);
			mListDynamicCommentEntity = qb.query();
			if (mListDynamicCommentEntity != null
					&& mListDynamicCommentEntity.size() != 0) {
				int len = mListDynamicCommentEntity.size();
				for (int i = 0; i < len; i++) {
					// Each comment gets its commenter and its replied-to user back from the
					// participant table, matched by type, fcid, uid and fid.
					UserInfo mUserInfo = FeedParticipantController
							.queryParticipantByCon(
									DynamicParticipantEntity.ParticipantType.COMMENTUSERS.getValue(),
									mListDynamicCommentEntity.get(i).getFcid(),
									uid,
									mListDynamicCommentEntity.get(i).getFid());
					UserInfo mTouserInfo = FeedParticipantController
							.queryParticipantByCon(
									DynamicParticipantEntity.ParticipantType.COMMENTTOUSER.getValue(),
									mListDynamicCommentEntity.get(i).getFcid(),
									uid,
									mListDynamicCommentEntity.get(i).getFid());
					mListDynamicCommentEntity.get(i).setUser(mUserInfo);
					mListDynamicCommentEntity.get(i).setTouser(mTouserInfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return mListDynamicCommentEntity;
	}
}
