/*
 * Broadcasts chat events to every registered Observer: new or updated messages, dynamic reminders
 * and friend requests, skipping null ones. Messages are saved through MessageController before the
 * observers are told.
 */
package com.mibetec.watcher;

import com.mibetec.dao.MessageController;
import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.entity.MessageRemindEntity;

import java.util.Observable;

public class ChatChanger extends Observable {
	public static ChatChanger mInstance;

	private ChatChanger() {

	}

	/**
	 * Created lazily on the first call and reused after that.
	 */
	public static ChatChanger getInstance() {
		if (null == mInstance) {
			mInstance = new ChatChanger();
		}
		return mInstance;
	}

	/**
	 * 通知最新消息
	 * @param msg
	 * @param selfId
	 */
	public void handleMsg(MessageEntity msg, int selfId) {
		if (null != msg) {
			MessageController.addOrUpdate(msg, selfId);
			// java.util.Observable ignores notifyObservers unless setChanged was called first, so
			// each notify is paired with it.
			setChanged();
			notifyObservers(msg);
		}
	}
	
	/**
	 * 动态提醒通知
	 * @param msgRemind
	 */
	public void notifyDynamicRemindNotice(MessageRemindEntity msgRemind) {
		if(msgRemind != null){
			setChanged();
			notifyObservers(msgRemind);
		}
	}
	
	/**
	 * 好友请求通知
	 * @param request
	 */
	public void notifyFriendRequestNotice(FriendRequestEntity request) {
		if(request != null){
			setChanged();
			notifyObservers(request);
		}
	}
	
	/**
	 * 更新消息
	 * @param msg
	 * @param selfId
	 * @param isResend
	 */
	public void updateMessage(MessageEntity msg, int selfId, boolean isResend) {
		// Wraps the message with its resend flag so that observers can tell this update from a
		// plain new message.
		MessageEntityState messageEntityState = new MessageEntityState();
		messageEntityState.message = msg;
		messageEntityState.isResend = isResend;
		if (null != msg) {
			MessageController.addOrUpdate(msg, selfId);
			setChanged();
			notifyObservers(messageEntityState);
		}
	}

	public class MessageEntityState {
		public MessageEntity message;
		public boolean isResend;
	}
}
