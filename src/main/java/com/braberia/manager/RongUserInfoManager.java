/*
 * Three overloads take the user types the older screens hold, skip null input, and pass uid, name
 * and avatar to the shared refresh. refresh writes them into the chat's cache as a
 * SimpleUserEntity.
 */
package com.braberia.manager;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.datasource.db.cache.SimpleUserEntity;
import com.mibetec.welian.entity.User;
import com.mibetec.welian.rongcloud.RongCloudManager;

/**
 * Answers the chat's user lookups of the older screens: a user's id, name and avatar go into the
 * chat's user cache.
 */
public class RongUserInfoManager {

	public static void refreshUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			refresh(userInfo.getUid(), userInfo.getName(), userInfo.getAvatar());
		}
	}

	public static void refreshUserInfo(FriendEntity friend) {
		if (friend != null) {
			refresh(friend.getUid(), friend.getName(), friend.getAvatar());
		}
	}

	public static void refreshUserInfo(User user) {
		if (user != null) {
			refresh(user.getUid(), user.getName(), user.getAvatar());
		}
	}

	/**
	 * Builds a fresh entity on each call, so the cache gets a new object every time.
	 */
	private static void refresh(int uid, String name, String avatar) {
		SimpleUserEntity entity = new SimpleUserEntity();
		entity.uid = uid;
		entity.name = name;
		entity.avatar = avatar;
		RongCloudManager.refreshUserInfoCache(entity);
	}
}
