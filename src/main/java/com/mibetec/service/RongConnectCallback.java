/*
 * Every outcome ends in stopSelf. Only a successful connect registers the unread listener, and it
 * does so before stopping. onTokenIncorrect replaces the stored token, stamped with the current
 * time. onError leaves the stored token as it is.
 */
package com.mibetec.service;

import com.mibetec.welian.im.ImTokenStore;

import io.rong.imlib.RongIMClient;

/**
 * ConnectRongIMService: once connected, listens to the unread count and stops the service; a
 * refused token is cleared so that the next start fetches a new one.
 */
class RongConnectCallback extends RongIMClient.ConnectCallback {

	private final ConnectRongIMService service;
	private final String token;

	RongConnectCallback(ConnectRongIMService service, String token) {
		this.service = service;
		this.token = token;
	}

	@Override
	public void onSuccess(String userId) {
		service.setUnreadListener();
		service.stopSelf();
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		service.stopSelf();
	}

	@Override
	public void onTokenIncorrect() {
		ImTokenStore.getInstance().saveToken("", System.currentTimeMillis());
		service.stopSelf();
	}
}
