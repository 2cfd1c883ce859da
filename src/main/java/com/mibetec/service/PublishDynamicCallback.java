/*
 * onSuccess hands the raw result and the dynamic's text to handleDynamicResponse and does not stop
 * the service itself. Only onFailure stops it here.
 */
package com.mibetec.service;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * BackPublishDynamicService: the server's answer to the published dynamic goes to the service's
 * result handling; a failed request stops the service.
 */
class PublishDynamicCallback implements LoadDataHandler {

	private final BackPublishDynamicService service;
	private final String content;
	private final long uniqueFlag;

	PublishDynamicCallback(BackPublishDynamicService service, String content, long uniqueFlag) {
		this.service = service;
		this.content = content;
		this.uniqueFlag = uniqueFlag;
	}

	@Override
	public <T> void onSuccess(Request<T> request, Object result) {
		service.handleDynamicResponse(result, content);
	}

	@Override
	public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
		service.stopSelf();
	}
}
