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
	 * 发送消息: the message is kept and shown to the watchers, then handed to the IM as a private
	 * message to its receiver. isResend makes the watchers update the message's row.
	 */
	public void sendMessage(MessageEntity msg, boolean isResend) {
		sendMessage(msg, msg.otherTypeContent, isResend);
	}

	/** The same for a picture, sent from the file at imagePath. */
	public void sendMessage(MessageEntity msg, String imagePath, boolean isResend) {
		io.rong.imlib.model.MessageContent content;
		if (msg.type == MessageEntity.MessageType.Picture) {
			msg.otherTypeContent = imagePath;
			android.net.Uri uri = android.net.Uri.fromFile(new java.io.File(imagePath));
			content = io.rong.message.ImageMessage.obtain(uri, uri);
		} else {
			content = io.rong.message.TextMessage.obtain(msg.content);
		}
		msg.status = MessageEntity.MessageStatus.Sending;
		ChatChanger.getInstance().updateMessage(msg, msg.loginUid, isResend);
		// The message counts as sent or failed when the IM reports the outcome.
		final MessageEntity sending = msg;
		io.rong.imkit.RongIM im = io.rong.imkit.RongIM.getInstance();
		if (im == null) {
			sent(sending, MessageEntity.MessageStatus.Failed);
		} else if (msg.type == MessageEntity.MessageType.Picture) {
			im.a(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, String.valueOf(msg.receiverId), content, "", "",
					new io.rong.imlib.RongIMClient.SendImageMessageCallback() {
						@Override
						public void onAttached(io.rong.imlib.model.Message message) {
						}

						@Override
						public void onError(io.rong.imlib.model.Message message, io.rong.imlib.RongIMClient.ErrorCode code) {
							sent(sending, MessageEntity.MessageStatus.Failed);
						}

						@Override
						public void onSuccess(io.rong.imlib.model.Message message) {
							sent(sending, MessageEntity.MessageStatus.Successed);
						}

						@Override
						public void onProgress(io.rong.imlib.model.Message message, int progress) {
						}
					});
		} else {
			im.a(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, String.valueOf(msg.receiverId), content, "", "",
					null, new io.rong.imlib.RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
						@Override
						public void onSuccess(io.rong.imlib.model.Message message) {
							sent(sending, MessageEntity.MessageStatus.Successed);
						}

						@Override
						public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
							sent(sending, MessageEntity.MessageStatus.Failed);
						}
					});
		}
	}

	/** The IM's outcome for a message, shown in its row; a failed one can be sent again. */
	private void sent(MessageEntity msg, MessageEntity.MessageStatus status) {
		msg.status = status;
		ChatChanger.getInstance().updateMessage(msg, msg.loginUid, true);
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
