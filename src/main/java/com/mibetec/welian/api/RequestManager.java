/*
 * One shared sender for the older screens. send posts a task to the main looper, and that task
 * hands the request to HttpApi.post2 with an adapter that turns the old client's LoadDataHandler
 * answers into RequestCallback answers.
 */
package com.mibetec.welian.api;

import android.os.Handler;
import android.os.Looper;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The older screens' request sender: hands the request to the old client (HttpApi) from the main
 * thread, so the callback always runs there, whichever thread sends.
 */
public class RequestManager {

	private static final RequestManager instance = new RequestManager();

	/**
	 * Bound to the main looper, so the posted work runs on the main thread even when send is
	 * called from another thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static RequestManager getInstance() {
		return instance;
	}

	/** Posts the request to the API path; isNeedAddToken adds the session id. */
	public void send(final String path, final RequestCallback callback, final ApiRequest<?> request,
			final boolean isNeedAddToken) {
		// Posting defers the call even on the main thread: the request goes out after the current
		// message finishes, not inside send.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				HttpApi.getInstance().post2(path, new LoadDataHandler() {
					@SuppressWarnings("unchecked")
					@Override
					public <T> void onSuccess(Request<T> r, Object result) {
						// The cast relies on the Request handed back being the ApiRequest that was
						// passed in.
						callback.onSuccess((ApiRequest<T>) r, result);
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onFailure(Request<T> r, BaseErrorResponseEntity error) {
						callback.onFailure((ApiRequest<T>) r, error);
					}
				}, request, isNeedAddToken);
			}
		});
	}

	public void sendRequest(String path, RequestCallback callback, ApiRequest<?> request, boolean isNeedAddToken) {
		send(path, callback, request, isNeedAddToken);
	}
}
