/*
 * Extends the old client's Request so older screens can send it through RequestManager and get it
 * back in their callbacks. Path, key and action all return the request type, and the tag is only
 * held here for the caller, never added to the request data.
 */
package com.mibetec.welian.api;

import com.mibetec.welian.client.Request;

import java.util.Map;

/**
 * A request of the older screens' request layer: the old client's Request whose type is the API
 * path, with a tag the screen reads back in its callback.
 */
public class ApiRequest<T> extends Request<T> {

	private Object tag;

	public ApiRequest(String path, Map<String, Object> data, Class<T> clazz, BackType backType) {
		super(path, data, clazz, backType);
	}

	public String getPath() {
		return getType();
	}

	public String getKey() {
		return getType();
	}

	/** The API path, read back by the screens' callbacks (see ApiRequests.UpdateAction). */
	public String getAction() {
		return getType();
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setUseCache(boolean useCache) {
		setCache(useCache);
	}
}
