/*
 * Every method gets its dao from DBController's helper, so all reads and writes go to the old
 * versions' file. Child rows are found through their user_id column.
 */
package com.mibetec.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.entity.Dynamic;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's details in the old versions' database (User and the rows that point at it by user_id).
 * Like the other daos here, SQLException is printed and the caller gets null, 0 or an empty list.
 */
public class UserDetailDao {

	public static Dao<User, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(User.class);
	}

	private static <T> Dao<T, Integer> dao(Class<T> clazz) throws SQLException {
		return DBController.getInstance().getDB().getDao(clazz);
	}

	/**
	 * Gives the first row with that uid, or null.
	 */
	public static User getUserByUserId(int uid) {
		try {
			List<User> users = getDao().queryForEq("uid", uid);
			return users.isEmpty() ? null : users.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void addOrUpdateUser(User user) {
		try {
			getDao().createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the number of rows changed: 0 when no user has the uid, or on an error. The column
	 * name is used as given, so it must be a real User column.
	 */
	public static int updateSingleColumn(int uid, String column, Object value) {
		try {
			UpdateBuilder<User, Integer> ub = getDao().updateBuilder();
			ub.updateColumnValue(column, value).where().eq("uid", uid);
			return ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The user's count of first-degree friends. */
	public static int updateFirstFriend(int uid, int count) {
		return updateSingleColumn(uid, "friendcount", count);
	}

	/**
	 * Matches both fid and user_id, so another user's dynamic with the same fid stays.
	 */
	public static void delDynamic(int fid, int uid) {
		try {
			com.j256.ormlite.stmt.DeleteBuilder<Dynamic, Integer> db = dao(Dynamic.class).deleteBuilder();
			db.where().eq("fid", fid).and().eq("user_id", uid);
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives an empty list, never null, on an error.
	 */
	private static <T> List<T> byUser(Class<T> clazz, int uid) {
		try {
			return dao(clazz).queryForEq("user_id", uid);
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	public static List<Work> getWorkListByUserId(int uid) {
		return byUser(Work.class, uid);
	}

	public static List<Education> getEducationListByUserId(int uid) {
		return byUser(Education.class, uid);
	}

	public static List<Project> getProjectListByUserId(int uid) {
		return byUser(Project.class, uid);
	}

	/**
	 * Gives the first card found, or null when the user has none.
	 */
	public static InvestorAuth getInvestorAuthByUserId(int uid) {
		List<InvestorAuth> list = byUser(InvestorAuth.class, uid);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Keeps a project the user created or changed among the user's projects. */
	public static void saveProject(ProjectEntity entity, User user) {
		// Copies the listed fields into a new Project. Whether createOrUpdate replaces an existing
		// row depends on Project's id field.
		Project project = new Project();
		project.pid = entity.getPid();
		project.user = user;
		project.name = entity.getName();
		project.description = entity.getDescription();
		project.intro = entity.getIntro();
		project.status = entity.getStatus();
		project.iszan = entity.getIszan();
		project.commentcount = entity.getCommentcount();
		project.istop = entity.getIstop();
		project.date = entity.getDate();
		try {
			dao(Project.class).createOrUpdate(project);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
