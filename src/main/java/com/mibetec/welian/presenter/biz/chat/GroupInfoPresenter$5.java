package com.mibetec.welian.presenter.biz.chat;

import io.rong.imlib.RongIMClient;

class GroupInfoPresenter$5 extends RongIMClient.ResultCallback {
	final GroupInfoPresenter presenter;

	GroupInfoPresenter$5(GroupInfoPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(final Object o) {
		// The returned Boolean is passed on but never read.
		Boolean aBoolean = (Boolean) o;
		handleTopToggled(aBoolean);
	}
	
	@Override
	public void onError(final RongIMClient.ErrorCode errorCode) {
		// topEnabled is not flipped, so local state stays as it was.
		presenter.view.hideLoading();
		presenter.view.showToast("设置失败");
	}
	
	public void handleTopToggled(final Boolean aBoolean) {
		presenter.view.hideLoading();
		// Toggles the local flag rather than trusting the result, relying on topEnabled matching
		// the server.
		presenter.topEnabled = !presenter.topEnabled;
		presenter.view.setTopState(presenter.topEnabled);
	}
}
