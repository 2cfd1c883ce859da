package com.mibetec.welian.api;

import com.mibetec.entity.base.BaseErrorResponseEntity;

/**
 * The answer of a request sent through RequestManager, on the main thread.
 */
public interface RequestCallback {

	<T> void onSuccess(ApiRequest<T> request, Object result);

	<T> void onFailure(ApiRequest<T> request, BaseErrorResponseEntity error);
}
