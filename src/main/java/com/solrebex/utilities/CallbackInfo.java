/*
 * String-keyed map of values whose typed getters fall back to a default instead of throwing.
 */
package com.solrebex.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values handed from a view or fragment to its listener.
 */
public class CallbackInfo {

	private final Map<String, Object> infos = new HashMap<String, Object>();

	public void putInfo(String key, Object value) {
		infos.put(key, value);
	}

	public Object getInfoValue(String key) {
		return infos.get(key);
	}

	public String getString(String key) {
		Object value = infos.get(key);
		// Any stored object comes back through toString; null only for a missing or null value.
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		Object value = infos.get(key);
		// Any boxed number is cut to int, e.g. 3.9 gives 3; a missing key or a non-number gives 0.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		// Only a stored Boolean true counts; the string "true" gives false.
		return Boolean.TRUE.equals(infos.get(key));
	}
}
