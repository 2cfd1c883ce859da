/*
 * Reads the server's JSON envelope with Gson, building the full generic type at runtime because T
 * is erased. The bean, list, map and JsonElement readers return the envelope as Gson fills it.
 * reloveJsonToString keeps the whole reply text as data. Only fromJson and parse turn
 * JsonParseException into JsonException; the other readers let Gson's exceptions through.
 */
package com.mibetec.utility;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.base.BaseHttpResultEntity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Reads the server's result envelope {state, errorcode, data, sessionid} into BaseHttpResultEntity,
 * with data as a bean, a list of beans, a map, a string or a raw JSON element.
 */
public class JsonUtils {

	/**
	 * One shared Gson instance; Gson is thread-safe, so concurrent calls can use it.
	 */
	public static final Gson gson = new Gson();

	public static <T> BaseHttpResultEntity<T> reloveJsonToBean(String json, Class<T> clazz) {
		// getParameterized builds BaseHttpResultEntity<clazz>, so data is read as clazz rather
		// than as a generic map.
		return gson.fromJson(json, TypeToken.getParameterized(BaseHttpResultEntity.class, clazz).getType());
	}

	public static <T> BaseHttpResultEntity<List<T>> reloveJsonToListBean(String json, Class<T> clazz) {
		Type list = TypeToken.getParameterized(List.class, clazz).getType();
		// Nests the two types: for User.class this is BaseHttpResultEntity<List<User>>.
		return gson.fromJson(json, TypeToken.getParameterized(BaseHttpResultEntity.class, list).getType());
	}

	public static BaseHttpResultEntity<Map<String, Object>> reloveJsonToMap(String json) {
		// Values read into Map<String, Object> follow Gson's defaults, so JSON numbers come back
		// as Double.
		return gson.fromJson(json, new TypeToken<BaseHttpResultEntity<Map<String, Object>>>() {
		}.getType());
	}

	/**
	 * The whole reply is handed on as its JSON text: the callers of string requests read its
	 * sessionid and data themselves.
	 */
	public static BaseHttpResultEntity<String> reloveJsonToString(String json) {
		// Parses the reply once only to read state and errorcode; a null or empty reply makes Gson
		// return null, which is passed on.
		BaseHttpResultEntity<JsonElement> element = reloveJsonToJsonElement(json);
		if (element == null)
			return null;
		BaseHttpResultEntity<String> out = new BaseHttpResultEntity<String>();
		out.setState(element.getState());
		out.setErrorCode(element.getErrorCode());
		// The data here is the full reply text, not its data field.
		out.setData(json);
		return out;
	}

	public static BaseHttpResultEntity<JsonElement> reloveJsonToJsonElement(String json) {
		return gson.fromJson(json, new TypeToken<BaseHttpResultEntity<JsonElement>>() {
		}.getType());
	}

	public static <T> BaseHttpResultEntity<List<T>> parseListResult(String json, Class<T> clazz) {
		return reloveJsonToListBean(json, clazz);
	}

	/** The envelope with a list of clazz as data. */
	public static <T> BaseHttpResultEntity<List<T>> fromJson(String json, Class<T> clazz) {
		try {
			return reloveJsonToListBean(json, clazz);
		} catch (JsonParseException e) {
			// Gson's parse errors, including syntax errors, become the unchecked JsonException
			// with the same message and cause.
			throw new JsonException(e.getMessage(), e);
		}
	}

	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			throw new JsonException(e.getMessage(), e);
		}
	}

	public static <T> T parse(String json, Type type) {
		return fromJson(json, type);
	}

	public static class Serializer {
		/**
		 * Writes any object to JSON with the shared Gson.
		 */
		public static String serialize(Object object) {
			return gson.toJson(object);
		}
	}
}
