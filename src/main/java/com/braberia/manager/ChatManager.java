package com.braberia.manager;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.rongcloud.RongCloudManager;
import com.mibetec.welian.datasource.db.cache.SimpleUserEntity;

/**
 * The older screens' IM helper: keeps the chat's user cache and conversations in step with them.
 */
public class ChatManager {

	/** Puts the user's name and avatar into the chat's user cache. */
	public static void cacheUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		SimpleUserEntity entity = new SimpleUserEntity();
		entity.uid = userInfo.getUid();
		entity.name = userInfo.getName();
		entity.avatar = userInfo.getAvatar();
		RongCloudManager.refreshUserInfoCache(entity);
	}

	/** The user of a loaded detail into the chat's user cache. */
	public static void syncUserInfo(UserDetail userDetail) {
		if (userDetail != null) {
			cacheUserInfo(userDetail.userInfo);
		}
	}

	/** Removes the group's conversation from the chat list. */
	public static void removeConversation(String groupId) {
		RongCloudManager.removeGroupConversation(groupId);
	}
}
