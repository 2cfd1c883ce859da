package com.solrebex.utilities;

import com.google.gson.Gson;
import com.solrebex.AppException;

import java.lang.reflect.Type;

public class JsonParser {

	public static final Gson gson = new Gson();

	/** Empty text is refused with AppException; Gson's own parse errors reach the caller. */
	public static <T> T deserializeByJson(String json, Class<T> clazz) throws AppException {
		if (!TextUtil.isValidate(json))
			throw new AppException(AppException.EnumException.EmptyException, "empty json");
		return gson.fromJson(json, clazz);
	}

	public static <T> T deserializeByJson(String json, Type type) throws AppException {
		if (!TextUtil.isValidate(json))
			throw new AppException(AppException.EnumException.EmptyException, "empty json");
		return gson.fromJson(json, type);
	}
}
