/*
 * Both outcomes only stop the service passed in. The result and the error are ignored, so a failed
 * update is neither retried nor reported here.
 */
package com.mibetec.service;

import android.app.Service;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * Ends UpdateClientIdService once the server has answered the client id update, either way.
 */
public class UpdateClientIdCallback implements OnNetResponseCallback {

	private final Service service;

	public UpdateClientIdCallback(Service service) {
		this.service = service;
	}

	@Override
	public void onSuccess(Object result) {
		service.stopSelf();
	}

	@Override
	public void onFailure(BaseErrorResponseEntity error) {
		service.stopSelf();
	}
}
