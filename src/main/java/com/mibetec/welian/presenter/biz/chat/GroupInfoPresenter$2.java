package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * All three handlers are native; only their registration is visible here.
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
	public native void onSuccess(final Object o);
	
	@Override
	public native void onError(final RongIMClient.ErrorCode errorCode);
	
	public native void a(final Conversation.ConversationNotificationStatus conversationNotificationStatus);
}
