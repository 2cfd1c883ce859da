/*
 * Receives ChatChanger broadcasts and routes each payload, by its runtime type, to one of three
 * empty hooks that subclasses override. A bare MessageEntity arrives as a new message with
 * isResend false, a MessageEntityState is unpacked into its message and flag, and payloads of any
 * other type are ignored.
 */
package com.mibetec.watcher;

import com.mibetec.entity.FriendRequestEntity;
import com.mibetec.entity.MessageEntity;
import com.mibetec.entity.MessageRemindEntity;

import java.util.Observable;
import java.util.Observer;

public class ChatWatcher implements Observer {

	@Override
	public void update(Observable arg0, Object data) {
		// The Observable argument is not used; only the payload decides which hook runs.
		if (data instanceof MessageEntity) {
			MessageEntity msg = (MessageEntity) data;
			notifyMessage(msg, false);
		} else if (data instanceof ChatChanger.MessageEntityState) {
			ChatChanger.MessageEntityState messageEntityState = (ChatChanger.MessageEntityState) data;
			notifyMessage(messageEntityState.message,
					messageEntityState.isResend);
		} else if (data instanceof MessageRemindEntity) {
			MessageRemindEntity msgRemind = (MessageRemindEntity) data;
			notifyDynamicRemindNotice(msgRemind);
		} else if (data instanceof FriendRequestEntity) {
			FriendRequestEntity request = (FriendRequestEntity) data;
			notifyFriendRequestNotice(request);

		}
	}

	/**
	 * 通知消息
	 * 
	 * @param msg
	 * @param isResend
	 */
	public void notifyMessage(MessageEntity msg, boolean isResend) {
	}

	/**
	 * 动态提醒通知
	 * 
	 * @param msgRemind
	 */
	public void notifyDynamicRemindNotice(MessageRemindEntity msgRemind) {
	}

	/**
	 * 好友请求通知
	 * 
	 * @param request
	 */
	public void notifyFriendRequestNotice(FriendRequestEntity request) {
	}
}
