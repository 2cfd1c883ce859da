package com.mibetec.watcher;

import android.content.Context;

import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.entity.MessageRemindEntity;

/**
 * Facade over the ChatChanger singleton; it keeps no watcher state of its own.
 */
public class MessageManager {
	private Context context;
	private static MessageManager mInstance;

	private MessageManager(Context context) {
		this.context = context;
	}

	/**
	 * The context given on the first call is kept for good and later contexts are ignored; passing
	 * an Activity keeps it alive with the singleton.
	 */
	public static MessageManager getInstance(Context context) {
		if (mInstance == null)
			mInstance = new MessageManager(context);
		return mInstance;
	}

	/**
	 * 添加监听
	 * 
	 * @param chatWatcher
	 */
	public void addWatcher(ChatWatcher chatWatcher) {
		ChatChanger.getInstance().addObserver(chatWatcher);
	}

	/**
	 * 删除监听
	 * 
	 * @param chatWatcher
	 */
	public void removeWatcher(ChatWatcher chatWatcher) {
		ChatChanger.getInstance().deleteObserver(chatWatcher);
	}

	/**
	 * 删除所有监听
	 */
	public void removeAllWatchers() {
		// Drops every watcher process-wide, including those registered by other screens.
		ChatChanger.getInstance().deleteObservers();
	}

	/**
	 * 发送通知
	 * 
	 * @param msg
	 * @param selfId
	 */
	public void handleMsg(MessageEntity msg, int selfId) {
		// Also persists the message via MessageController before observers are notified.
		ChatChanger.getInstance().handleMsg(msg, selfId);
	}

	/**
	 * 发送动态提醒通知
	 * 
	 * @param msgRemind
	 */
	public void handleDynamicRemindNotice(MessageRemindEntity msgRemind) {
		ChatChanger.getInstance().notifyDynamicRemindNotice(msgRemind);
	}

	/**
	 * 发送好友请求通知
	 * 
	 * @param request
	 */
	public void handleFriendRequestNotice(FriendRequestEntity request) {
		ChatChanger.getInstance().notifyFriendRequestNotice(request);
	}
}
