/*
 * Turns JSON text into objects through one shared Gson instance, mapping failures to AppException
 * kinds the callbacks can report.
 */
package com.solrebex.utilities;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrebex.AppException;

import java.lang.reflect.Type;

public class JsonParser {

	public static final Gson gson = new Gson();

	/** Empty text, and text Gson can't read into the type, are refused with AppException. */
	public static <T> T deserializeByJson(String json, Class<T> clazz) throws AppException {
		// Null, empty or whitespace-only text is refused as EmptyException before Gson sees it;
		// Gson's parse errors become ParseException.
		if (!TextUtil.isValidate(json))
			throw new AppException(AppException.EnumException.EmptyException, "empty json");
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			throw new AppException(AppException.EnumException.ParseException, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Same checks for a generic Type, e.g. a Gson TypeToken's type for a List of a bean, which a
	 * Class alone can't express.
	 */
	public static <T> T deserializeByJson(String json, Type type) throws AppException {
		if (!TextUtil.isValidate(json))
			throw new AppException(AppException.EnumException.EmptyException, "empty json");
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			throw new AppException(AppException.EnumException.ParseException, String.valueOf(e.getMessage()));
		}
	}
}
