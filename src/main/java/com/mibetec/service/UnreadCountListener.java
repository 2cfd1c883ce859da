/*
 * Each callback posts an UpdateTabTipEntity with the count as received and the
 * private-conversation type on the default EventBus, for whatever subscribers are registered.
 */
package com.mibetec.service;

import com.mibetec.entity.UpdateTabTipEntity;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;

/**
 * ConnectRongIMService: hands the unread count of private and group chats to the main tabs.
 */
class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

	private final ConnectRongIMService service;

	UnreadCountListener(ConnectRongIMService service) {
		this.service = service;
	}

	@Override
	public void onMessageIncreased(int count) {
		EventBus.getDefault().post(new UpdateTabTipEntity(count,
				UpdateTabTipEntity.UpdateTabType.UpdateConversationPrivateUnreadCount));
	}
}
