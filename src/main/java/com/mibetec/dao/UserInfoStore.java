/*
 * Reads and writes the user through UserInfoDao; save and saveUser do exactly the same.
 */
package com.mibetec.dao;

import com.mibetec.entity.UserInfo;

/**
 * The logged-in user of the old versions, kept in their UserInfo table.
 */
public class UserInfoStore {

	public static UserInfo getUserInfo(int uid) {
		return UserInfoDao.get(uid);
	}

	public static void save(UserInfo userInfo) {
		UserInfoDao.add(userInfo);
	}

	public static void saveUserInfo(UserInfo userInfo) {
		UserInfoDao.add(userInfo);
	}
}
