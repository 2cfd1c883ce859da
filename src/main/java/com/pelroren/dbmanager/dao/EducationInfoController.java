/*
 * Stores, updates, lists and deletes a user's education records through the ORMLite DAO for
 * EducationInfo. Each record is linked to its user by a stub UserEntity that carries only the uid.
 * Rows are found either by the user_id column or by their uuid. Failures are printed and become
 * false, an empty list or no effect; they are not thrown. The list methods and
 * deleteEducationByUid are synchronized on the class, so a clear-then-add replace runs as one
 * locked sequence.
 */
package com.pelroren.dbmanager.dao;

import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.dbmanager.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EducationInfoController {

	/**
	 * 增加一条教育经历
	 */
	public static boolean addEducation(EducationInfo educationInfo, int uid) {
		// Returns true only when create reports at least one inserted row; a null record or a
		// SQLException gives false.
		boolean success = false;
		if (educationInfo != null) {
			// Only uid is set on this stub, which serves as the record's user link.
			UserEntity userEntity = new UserEntity();
			userEntity.uid = uid;
			educationInfo.user = userEntity;
			DatabaseHelper helper = DatabaseHelper.getHelper();
			try {
				// 获得教育经历的dao
				Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
				// 添加数据
				int num = eduDao.create(educationInfo);
				if (num > 0) {
					success = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * 添加多条教育经历
	 */
	public static synchronized void addEducation(ArrayList<EducationInfo> educationInfoList, int uid) {
		// A null or empty list does nothing.
		if (educationInfoList != null && !educationInfoList.isEmpty()) {
			UserEntity userEntity = new UserEntity();
			userEntity.uid = uid;
			DatabaseHelper helper = DatabaseHelper.getHelper();
			try {
				// 获得教育经历的dao
				Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
				for (EducationInfo info : educationInfoList) {
					info.user = userEntity;
					// createOrUpdate updates a stored row that has this record's id and inserts
					// otherwise.
					eduDao.createOrUpdate(info);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清空该用户的教育经历后添加多条教育经历
	 */
	public static synchronized void addEducationkAfterClear(ArrayList<EducationInfo> educationInfoList, int uid) {
		// Deletion runs first so that the user's old rows that are not in the new list are
		// dropped. Both calls take the class lock, which this synchronized method already holds.
		deleteEducationByUid(uid);
		addEducation(educationInfoList, uid);
	}

	/**
	 * 更新一个教育经历
	 */
	public static boolean updateEducation(EducationInfo educationInfo, int uid) {
		boolean success = false;
		if (educationInfo != null) {
			UserEntity userEntity = new UserEntity();
			userEntity.uid = uid;
			educationInfo.user = userEntity;
			DatabaseHelper helper = DatabaseHelper.getHelper();
			try {
				// 获得教育经历的dao
				Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
				QueryBuilder<EducationInfo, Integer> eduQb = eduDao.queryBuilder();
				// The stored row is found by uuid, not by id; when none matches, nothing is
				// written and false is returned.
				eduQb.where().eq("uuid", educationInfo.uuid);
				EducationInfo queryInfo = eduQb.queryForFirst();
				if (queryInfo != null) {
					// Only the start and end dates and the two title id/name pairs are copied onto
					// the stored row. Its other columns, including its user link, keep their
					// stored values.
					queryInfo.startYear = educationInfo.startYear;
					queryInfo.startMonth = educationInfo.startMonth;
					queryInfo.endYear = educationInfo.endYear;
					queryInfo.endMonth = educationInfo.endMonth;
					queryInfo.mainTitleId = educationInfo.mainTitleId;
					queryInfo.mainTitleName = educationInfo.mainTitleName;
					queryInfo.subTitleId = educationInfo.subTitleId;
					queryInfo.subTitleName = educationInfo.subTitleName;
					int num = eduDao.update(queryInfo);
					if (num > 0) {
						success = true;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * 根据UUID删除一个学校，学历，专业
	 */
	public static boolean deleteEducation(EducationInfo educationInfo) {
		boolean success = false;
		DatabaseHelper helper = DatabaseHelper.getHelper();
		try {
			// 获得教育经历的dao
			Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
			QueryBuilder<EducationInfo, Integer> eduQb = eduDao.queryBuilder();
			// A lookup by uuid runs first, so a missing record returns false without issuing a
			// delete.
			eduQb.where().eq("uuid", educationInfo.uuid);
			EducationInfo queryInfo = eduQb.queryForFirst();
			if (queryInfo != null) {
				DeleteBuilder<EducationInfo, Integer> deleteBuilder = eduDao.deleteBuilder();
				deleteBuilder.where().eq("uuid", educationInfo.uuid);
				// Every row with this uuid is removed; success means at least one was.
				int num = deleteBuilder.delete();
				if (num > 0) {
					success = true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 根据UID查询对应的所有教育经历
	 */
	public static ArrayList<EducationInfo> getEducationListByUserId(int uid) {
		DatabaseHelper helper = DatabaseHelper.getHelper();
		ArrayList<EducationInfo> dbEducationInfos = new ArrayList<EducationInfo>();
		try {
			// 获得教育经历的dao
			Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
			QueryBuilder<EducationInfo, Integer> propertQb = eduDao.queryBuilder();
			// 设置查询条件
			propertQb.where().eq("user_id", uid);
			List<EducationInfo> queryList = propertQb.query();
			dbEducationInfos.addAll(queryList);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return dbEducationInfos;
	}

	/**
	 * 根据UID删除对应的所有教育经历
	 */
	public static synchronized boolean deleteEducationByUid(int uid) {
		DatabaseHelper helper = DatabaseHelper.getHelper();
		boolean success = false;
		try {
			// 获得教育经历的dao
			Dao<EducationInfo, Integer> eduDao = helper.getDao(EducationInfo.class);
			DeleteBuilder<EducationInfo, Integer> deleteBuilder = eduDao.deleteBuilder();
			deleteBuilder.where().eq("user_id", uid);
			// Returns false both when the user had no rows and when the delete failed.
			int num = deleteBuilder.delete();
			if (num > 0) {
				success = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return success;
	}

}
