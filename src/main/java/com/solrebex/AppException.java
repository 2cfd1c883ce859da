/*
 * Checked exception whose kind is fixed at construction and read back through getType, while the
 * message goes to Exception as usual.
 */
package com.solrebex;

/**
 * An error of the old client's own kinds (empty answer, ...), with its kind and message.
 */
public class AppException extends Exception {

	public enum EnumException {
		EmptyException,
		IOException,
		ParseException
	}

	private final EnumException type;

	public AppException(EnumException type, String message) {
		super(message);
		this.type = type;
	}

	public EnumException getType() {
		return type;
	}
}
