/*
 * Stores user profiles through an ORMLite DAO taken from the shared DBController database and
 * keeps a second User record in step with them. add writes the UserInfo row, then copies its
 * fields onto the User that UserDetailDao holds for the same uid. update and get touch only the
 * UserInfo table. Every method catches SQLException, prints it and falls back to 0 or null.
 */
package com.mibetec.dao;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.entity.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

public class UserInfoDao {
	/**
	 * Looks the DAO up on every call instead of caching it; only here does an SQLException reach
	 * the caller, since the other methods catch it.
	 */
	public static Dao<UserInfo, Integer> getDao() throws SQLException {
		return DBController.getInstance().getDB().getDao(UserInfo.class);
	}
	
	public static void add(UserInfo user) {
		try {
			// createOrUpdate inserts, or replaces by id; if it throws, the catch below skips the
			// User copy entirely.
			getDao().createOrUpdate(user);
			User oldUser = UserDetailDao.getUserByUserId(user.getUid());
			// With no stored User for this uid a new one is filled, so the save below becomes an
			// insert.
			if(oldUser==null)oldUser = new User();
			oldUser.address = user.getAddress();
			oldUser.avatar = user.getAvatar();
			oldUser.checked = user.getChecked();
			oldUser.cityid = user.getCityid();
			oldUser.cityname = user.getCityname();
			oldUser.company = user.getCompany();
			oldUser.companyid = user.getCompanyid();
			oldUser.email = user.getEmail();
			oldUser.feedcount = user.getFeedcount();
			oldUser.friend2count = user.getFriend2count();
			oldUser.friendcount = user.getFriendcount();
			oldUser.investCardUrl = user.getInvestCardUrl();
			oldUser.investorauth = user.getInvestorauth();
			oldUser.inviteurl = user.getInviteurl();
			oldUser.mobile = user.getMobile();
			oldUser.name = user.getName();
			oldUser.openid = user.getOpenid();
			oldUser.position = user.getPosition();
			oldUser.positionid = user.getPositionid();
			oldUser.provinceid = user.getProvinceid();
			oldUser.provincename = user.getProvincename();
			oldUser.shareurl = user.getShareurl();
			oldUser.uid = user.getUid();
			oldUser.unionid = user.getUnionid();
			oldUser.startupauth = user.getStartupauth();
			oldUser.investcount = user.getInvestcount();
			// Fields of User not assigned above keep their stored values.
			UserDetailDao.addOrUpdateUser(oldUser);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static int update(UserInfo user) {
		int i = 0;
		try {
			i = getDao().update(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Sets one column on every row whose uid matches and returns how many rows changed; 0 also
	 * stands for a failure. column must name a real column of the UserInfo table.
	 */
	public static int update(String column, Object value, int uid) {
		int i = 0;
		try {
			UpdateBuilder<UserInfo, Integer> ub = getDao().updateBuilder();
			ub.updateColumnValue(column, value).where().eq("uid", uid);
			i = ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static UserInfo get(int uid) {
		UserInfo u = null;
		try {
			u = getDao().queryForId(uid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return u;
	}
}
