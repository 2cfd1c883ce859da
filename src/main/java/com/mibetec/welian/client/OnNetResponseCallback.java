/*
 * Receives the outcome of a request: a result object or an error entity.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.base.BaseErrorResponseEntity;

public interface OnNetResponseCallback {
	public void onSuccess(Object result);

	public void onFailure(BaseErrorResponseEntity error);
}
