/*
 * netErrorStore and userId are read straight from the service, so both must be set before the
 * request is sent. The stored entry is deleted only on success, so a failed save keeps it.
 */
package com.mibetec.service;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * BackNoNetConnectService: once the server has the user's pending changes, they are dropped from
 * the local store; either way the service stops.
 */
class SaveUserInfoCallback implements LoadDataHandler {

	private final BackNoNetConnectService service;

	SaveUserInfoCallback(BackNoNetConnectService service) {
		this.service = service;
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object result) {
		service.netErrorStore.deleteOne(service.userId);
		service.stopSelf();
	}

	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
		service.stopSelf();
	}
}
