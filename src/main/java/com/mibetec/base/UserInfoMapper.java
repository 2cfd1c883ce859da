/*
 * Copies the current user's fields into a fresh UserInfo for code that still reads that type.
 * Fields not listed keep their defaults from new UserInfo().
 */
package com.mibetec.base;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * The program's logged-in user (UserEntity) in the shape the old versions read (UserInfo).
 */
public class UserInfoMapper {

	/**
	 * A null user gives null, so callers must check the result. Every other case returns a new
	 * object, and later changes to it do not reach the UserEntity.
	 */
	public static UserInfo toUserInfo(UserEntity user) {
		if (user == null)
			return null;
		UserInfo info = new UserInfo();
		info.uid = user.uid;
		info.name = user.name;
		info.avatar = user.avatar;
		info.company = user.company;
		info.companyid = user.companyid;
		info.position = user.position;
		info.positionid = user.positionid;
		info.provinceid = user.provinceid;
		info.provincename = user.provincename;
		info.cityid = user.cityid;
		info.cityname = user.cityname;
		info.address = user.address;
		info.mobile = user.mobile;
		info.email = user.email;
		info.feedcount = user.feedcount;
		info.friendcount = user.friendcount;
		info.friend2count = user.friend2count;
		info.investorauth = user.investorauth;
		info.investcount = user.investcount;
		info.startupauth = user.startupauth;
		info.checked = user.checked;
		info.inviteurl = user.inviteurl;
		info.shareurl = user.shareurl;
		info.openid = user.openid;
		info.unionid = user.unionid;
		return info;
	}
}
