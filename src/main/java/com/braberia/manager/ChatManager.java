/*
 * Static wrappers over RongCloudManager. Three of them copy a user's uid, name and avatar into a
 * SimpleUserEntity for the chat's user cache. The other three delete a private chat entry, its
 * messages, or a group conversation. No state is kept here, so the calls may come in any order.
 */
package com.braberia.manager;

import com.mibetec.entity.UserDetail;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.entity.User;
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
		// Only uid, name and avatar are copied; any other user fields stay out of the cache.
		SimpleUserEntity entity = new SimpleUserEntity();
		entity.uid = userInfo.getUid();
		entity.name = userInfo.getName();
		entity.avatar = userInfo.getAvatar();
		RongCloudManager.refreshUserInfoCache(entity);
	}

	/** A user whose name or avatar changed into the chat's user cache. */
	public static void refreshUserInfo(User user) {
		if (user == null) {
			return;
		}
		// Builds the same entity as cacheUserInfo, but from a User.
		SimpleUserEntity entity = new SimpleUserEntity();
		entity.uid = user.getUid();
		entity.name = user.getName();
		entity.avatar = user.getAvatar();
		RongCloudManager.refreshUserInfoCache(entity);
	}

	/** The user of a loaded detail into the chat's user cache. */
	public static void syncUserInfo(UserDetail userDetail) {
		if (userDetail != null) {
			// userDetail.userInfo may itself be null; cacheUserInfo then returns without doing
			// anything.
			cacheUserInfo(userDetail.userInfo);
		}
	}

	/** Removes the private conversation with the user from the chat list. */
	public static void removeChat(String targetId) {
		RongCloudManager.deleteUserAtChatList(targetId);
	}

	/** Deletes the messages of the private conversation with the user. */
	public static void clearChatHistory(String targetId) {
		RongCloudManager.deleteUserChatCache(targetId);
	}

	/** Removes the group's conversation from the chat list. */
	public static void removeConversation(String groupId) {
		RongCloudManager.removeGroupConversation(groupId);
	}
}
