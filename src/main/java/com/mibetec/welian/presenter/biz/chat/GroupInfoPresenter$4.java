package com.mibetec.welian.presenter.biz.chat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupInfoPresenter$4 extends RongIMClient.ResultCallback {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$4(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(final Object o) {
		// The cast assumes the result is a ConversationNotificationStatus.
		Conversation.ConversationNotificationStatus conversationNotificationStatus = (Conversation.ConversationNotificationStatus) o;
		handleNotifyStatus(conversationNotificationStatus);
	}
	
	@Override
	public void onError(final RongIMClient.ErrorCode errorCode) {
		// notifyEnabled is left unchanged, so the switch keeps its previous state.
		presenter.view.hideLoading();
		presenter.view.showToast("设置失败");
	}
	
	public void handleNotifyStatus(final Conversation.ConversationNotificationStatus conversationNotificationStatus) {
		presenter.view.hideLoading();
		// The status must be non-null, because a switch on a null enum throws
		// NullPointerException. Any other value keeps notifyEnabled and still pushes it to the
		// view.
		switch (conversationNotificationStatus) {
			case DO_NOT_DISTURB:
				presenter.notifyEnabled = false;
				break;
			case NOTIFY:
				presenter.notifyEnabled = true;
				break;
		}
		presenter.view.setMessageNotify(presenter.notifyEnabled);
	}//handleNotifyStatus
}
