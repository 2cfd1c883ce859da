package com.mibetec.welian.presenter.biz.chat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class GroupInfoPresenter$3 extends RongIMClient.ResultCallback {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$3(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(final Object o) {
		// The cast assumes the result is a Conversation; handleTop tolerates null.
		Conversation conversation = (Conversation) o;
		handleTop(conversation);
	}
	
	public void handleTop(final Conversation conversation) {
		// A null conversation leaves topEnabled and the switch untouched.
		if (conversation != null) {
			presenter.topEnabled = conversation.isTop();
			presenter.view.setTopState(presenter.topEnabled);
		}
	}
	
	@Override
	public void onError(final RongIMClient.ErrorCode errorCode) {
		// On error the switch is shown as not pinned.
		presenter.topEnabled = false;
		presenter.view.setTopState(presenter.topEnabled);
	}
}
