package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Shows whether the group conversation reminds of new messages: any status other than
 * DO_NOT_DISTURB counts as on, and an error falls back to on.
 */
class GroupInfoPresenter$2 extends RongIMClient.ResultCallback {
	final GroupInfoPresenter presenter;

	// registers the hot-fix implementations of the native methods
	static {
		fixHelper.fixfunchotfix(new int[]{2916, 2917, 2918});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Keeps the presenter for access to its state and view.
	 */
	GroupInfoPresenter$2(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(final Object o) {
		a((Conversation.ConversationNotificationStatus) o);
	}

	@Override
	public void onError(final RongIMClient.ErrorCode errorCode) {
		presenter.notifyEnabled = true;
		presenter.view.setMessageNotify(presenter.notifyEnabled);
	}

	/** A null status changes nothing. */
	public void a(final Conversation.ConversationNotificationStatus conversationNotificationStatus) {
		if (conversationNotificationStatus != null) {
			presenter.notifyEnabled = conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
			presenter.view.setMessageNotify(presenter.notifyEnabled);
		}
	}
}
