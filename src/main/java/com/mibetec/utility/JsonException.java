/*
 * Unchecked wrapper that keeps Gson's message and cause, so callers of JsonUtils don't have to
 * declare a checked exception.
 */
package com.mibetec.utility;

/**
 * Thrown by JsonUtils when a JSON string can't be read into the asked type.
 */
public class JsonException extends RuntimeException {

	public JsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
