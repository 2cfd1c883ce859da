/*
 * Most methods are thin aliases that all end in UserDetailDao or the old helper's daos, so a
 * change to one path reaches every alias. Writes through saveUser also fire a content change for
 * the user's address; the single-column updates do not. Errors never reach callers: reads give
 * null, writes are dropped after printing.
 */
package com.mibetec.dao;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.entity.Activity;
import com.mibetec.welian.entity.Dynamic;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.FriendShip;
import com.mibetec.welian.entity.InvestorAuth;
import com.mibetec.welian.entity.Project;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.entity.Work;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * The older callers' user store: the user row and its latest dynamic, activity, project and
 * investor card in the old versions' database (through UserDetailDao).
 */
public class UserDao {

	/**
	 * Returns null when no row has this uid.
	 */
	public static User getUser(int uid) {
		return UserDetailDao.getUserByUserId(uid);
	}

	/**
	 * Same lookup as getUser.
	 */
	public static User getUserByUid(int uid) {
		return getUser(uid);
	}

	public static User getUserById(int uid) {
		return getUser(uid);
	}

	public static User findByUid(int uid) {
		return getUser(uid);
	}

	/**
	 * The user must not be null, since its uid builds the notified address. The row is written
	 * before the notification, so observers reload fresh data.
	 */
	public static void saveUser(User user) {
		UserDetailDao.addOrUpdateUser(user);
		// The pages that show the user (the me tab) watch its address and load it again.
		com.mibetec.welian.MyApplication.getInstance().getContentResolver().notifyChange(UserPath.getBaseUserUri(user.uid), null);
	}

	/**
	 * Same as saveUser, including the change notification.
	 */
	public static void save(User user) {
		saveUser(user);
	}

	public static void updateUser(User user) {
		saveUser(user);
	}

	public static void update(User user) {
		saveUser(user);
	}

	/** Stores the user, new or known (the second argument is not used). */
	public static void insertOrUpdate(User user, Object unused) {
		saveUser(user);
	}

	/** What the old versions keep of the relation from the user me to the user uid, or null. */
	public static FriendShip getFriendShip(int me, int uid) {
		try {
			// If several rows match, the first one returned is used.
			List<FriendShip> list = DBController.getInstance().getDB().getDao(FriendShip.class).queryBuilder()
					.where().eq("from_user_id", me).and().eq("to_user_id", uid).query();
			return list.isEmpty() ? null : list.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveFriendShip(FriendShip friendShip) {
		try {
			// createOrUpdate replaces a row with the same id, or else adds one.
			DBController.getInstance().getDB().getDao(FriendShip.class).createOrUpdate(friendShip);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** The friendship flag of the stored user (1: a friend, 0: not). */
	public static void setFriendship(int uid, int friendship) {
		// Changes only that column on the stored row. No change notification is sent, so observers
		// of the user's address are not told.
		UserDetailDao.updateSingleColumn(uid, "friendship", friendship);
	}

	/** Keeps a curriculum entry (Education or Work) of the user in the old versions' database. */
	private static <T> void keep(Class<T> clazz, T entry, boolean delete) {
		try {
			if (delete) {
				DBController.getInstance().getDB().getDao(clazz).delete(entry);
			} else {
				DBController.getInstance().getDB().getDao(clazz).createOrUpdate(entry);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert and update share one path, createOrUpdate.
	 */
	public static void insertEducation(Education education) {
		keep(Education.class, education, false);
	}

	public static void updateEducation(Education education) {
		keep(Education.class, education, false);
	}

	public static void deleteEducation(Education education) {
		keep(Education.class, education, true);
	}

	public static void insertWork(Work work) {
		keep(Work.class, work, false);
	}

	public static void updateWork(Work work) {
		keep(Work.class, work, false);
	}

	public static void deleteWork(Work work) {
		keep(Work.class, work, true);
	}

	/**
	 * Sets the friendcount column only, without a change notification.
	 */
	public static void updateFriendCount(int uid, int count) {
		UserDetailDao.updateFirstFriend(uid, count);
	}

	/**
	 * Deletes only the dynamic matching both fid and the user.
	 */
	public static void removeDynamic(int fid, int uid) {
		UserDetailDao.delDynamic(fid, uid);
	}

	/**
	 * Same deletion as removeDynamic.
	 */
	public static void deleteDynamic(int fid, int uid) {
		UserDetailDao.delDynamic(fid, uid);
	}

	/**
	 * Picks the last row the user_id query returns; the query sets no order of its own. Gives null
	 * when there is none or on an error.
	 */
	private static <T> T latest(Class<T> clazz, int uid) {
		try {
			List<T> list = DBController.getInstance().getDB().getDao(clazz).queryForEq("user_id", uid);
			return list.isEmpty() ? null : list.get(list.size() - 1);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Dynamic getDynamic(int uid) {
		return latest(Dynamic.class, uid);
	}

	public static Activity getActivity(int uid) {
		return latest(Activity.class, uid);
	}

	public static Project getProject(int uid) {
		return latest(Project.class, uid);
	}

	/**
	 * Gives the first card stored for the user, or null.
	 */
	public static InvestorAuth getInvestorAuth(int uid) {
		return UserDetailDao.getInvestorAuthByUserId(uid);
	}

	/** Stores the investor card and its state on the user, and the card's fields, stages and cases. */
	public static void saveInvestorAuth(int uid, String cardUrl, int authState, InvestorAuth investorAuth) {
		// If the user is not stored, the state is not recorded and the card is saved with a null
		// user. investorAuth must not be null.
		User user = getUser(uid);
		if (user != null) {
			user.investorauth = authState;
			saveUser(user);
		}
		investorAuth.user = user;
		investorAuth.imageUrlReal = cardUrl;
		try {
			DBController.getInstance().getDB().getDao(InvestorAuth.class).createOrUpdate(investorAuth);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** Stores a fetched user detail: the user row, then the latest dynamic, project and activity. */
	public static void saveUserDetail(UserDetail detail) {
		// Without userInfo nothing at all is saved.
		UserInfo info = detail.userInfo;
		if (info == null)
			return;
		// Only the fields set below are overwritten. A known user keeps its other stored fields,
		// while a new one gets User defaults apart from uid.
		User user = getUser(info.uid);
		if (user == null) {
			user = new User();
			user.uid = info.uid;
		}
		user.name = info.name;
		user.avatar = info.avatar;
		user.position = info.position;
		user.company = info.company;
		user.investorauth = info.investorauth;
		user.friendcount = info.friendcount;
		user.friend2count = info.friend2count;
		user.cityid = info.cityid;
		user.cityname = info.cityname;
		saveUser(user);
		try {
			if (detail.dynamic != null) {
				// Only fid and content are carried over from the fetched dynamic.
				Dynamic dynamic = new Dynamic();
				dynamic.fid = detail.dynamic.getFid();
				dynamic.user = user;
				dynamic.content = detail.dynamic.getContent();
				DBController.getInstance().getDB().getDao(Dynamic.class).createOrUpdate(dynamic);
			}
			// Only the first project of the detail is kept.
			if (detail.projects != null && !detail.projects.isEmpty())
				UserDetailDao.saveProject(detail.projects.get(0), user);
			// detail.active must not be null. The map's keys are not used, and create adds a new
			// Activity row per entry on every call.
			for (Map.Entry<String, String> active : detail.active.entrySet()) {
				Activity activity = new Activity();
				activity.user = user;
				activity.name = active.getValue();
				DBController.getInstance().getDB().getDao(Activity.class).create(activity);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
