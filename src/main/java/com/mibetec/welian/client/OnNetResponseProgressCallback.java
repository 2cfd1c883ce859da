/*
 * Receives the result or error of a request, plus progress reports with a total, a current count
 * and a type.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.base.BaseErrorResponseEntity;

public interface OnNetResponseProgressCallback {
	void onSuccess(Object result);

	void onFailure(BaseErrorResponseEntity error);

	public void onProgress(String callbackinfo, int total, int current,
			int type);
}
